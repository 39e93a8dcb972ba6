/*
 * Holds one phone book contact: a phone number and a name.
 */
package data;

public class PhoneBookData extends BaseData {
	public String phoneNo;
	public String linkmanName;
}
