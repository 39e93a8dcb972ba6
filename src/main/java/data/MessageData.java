package data;

/**
 * 
 * <p>
 * 系统消息
 * </p>
 * 
 */
public class MessageData extends BaseData {
}
