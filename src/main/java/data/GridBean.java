package data;

/**
 * One cell of the share grid: label and icon resource id.
 */
public class GridBean {
	private String text;
	private int image;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
