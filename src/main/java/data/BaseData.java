package data;

/**
 * Common reply envelope: result code and server message. data holds the raw JSON text of the
 * reply's data and is filled only by DataParser.parseBaseData, which then decodes it again into
 * the concrete type. It is transient so Gson neither reads it (a JSON object or array there would
 * not fit a String) nor clashes with a subclass's own data field (ProjectInfoData.data).
 */
public class BaseData {
	public int result;
	public String message;
	public transient String data;
}
