/*
 * Holds one card as a plain data object. Gson fills it from the server's JSON by field name, so
 * the capitalised field names must match the keys in the response. It is then serialized again
 * into fragment arguments. page_position and lastPage are set on the device by the pager code
 * rather than coming from the server.
 */
package ae.soldavik.quraan.card;

import android.graphics.Bitmap;

public class CardModel {

	private int Id;
	private String HeaderText;
	private String Description;
	private int LanguageId;
	private String CreatedOn;
	private String ButtonName;
	private String ThumbURL;
	private int AudibleBookId;
	/**
	 * Set by CardFragment.newInstance just before serialization; it holds the index in the
	 * possibly reversed list, not the server order.
	 */
	private int page_position;
	/**
	 * transient keeps the bitmap out of Gson in both directions, so it is always null in a model
	 * rebuilt from fragment arguments.
	 */
	private transient Bitmap bmpUrlImage;
	private boolean isAnimated;
	/**
	 * Written by the pager adapter for the final card in reading order only.
	 */
	private boolean lastPage;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getHeaderText() {
		return HeaderText;
	}

	public void setHeaderText(String headerText) {
		HeaderText = headerText;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}

	public String getCreatedOn() {
		return CreatedOn;
	}

	public void setCreatedOn(String createdOn) {
		CreatedOn = createdOn;
	}

	public int getAudibleBookId() {
		return AudibleBookId;
	}

	public void setAudibleBookId(int audibleBookId) {
		AudibleBookId = audibleBookId;
	}

	public int getPage_position() {
		return page_position;
	}

	public void setPage_position(int page_position) {
		this.page_position = page_position;
	}
	public String getButtonName() {
		return ButtonName;
	}

	public void setButtonName(String buttonName) {
		ButtonName = buttonName;
	}
	public Bitmap getBmpUrlImage() {
		return bmpUrlImage;
	}

	public void setBmpUrlImage(Bitmap bmpUrlImage) {
		this.bmpUrlImage = bmpUrlImage;
	}
	public String getThumbURL() {
		return ThumbURL;
	}

	public void setThumbURL(String thumbURL) {
		ThumbURL = thumbURL;
	}

	public boolean isAnimated() {
		return isAnimated;
	}

	public void setAnimated(boolean animated) {
		isAnimated = animated;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}



}
