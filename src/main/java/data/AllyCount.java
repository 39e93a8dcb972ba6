package data;

/**
 * Number of allies on each of the three grades.
 */
public class AllyCount {
	public int gradeOne;
	public int gradeTwo;
	public int gradeThree;
}
