package data;

import java.util.List;

/**
 * Wrapper with a list payload, a message and an int result code.
 */
public class CompetitionResponseList {
	public List<Competition> data;
	public String message;
	public int result;
}
