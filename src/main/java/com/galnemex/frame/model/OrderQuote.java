/*
 * Holds one quote or chat entry for a path or order and turns it into JSON in one of two shapes.
 * genJSON builds a path quote with pathId, mileage, price and message. genDiscussJSON builds an
 * order discussion entry that carries either a price or an IM text or audio payload, chosen by
 * messageType. Prices are kept in hundredths: the setters multiply by 100 and the getters divide.
 * The setters must be called before either gen method, which only reads the fields.
 */
package com.galnemex.frame.model;

import android.text.TextUtils;

import com.galnemex.frame.types.IMMessageType;

import org.json.JSONObject;

public class OrderQuote extends Base{
	// 金额
	private Integer latestPrice;
	private Integer price;
	
	private Long pathId;
	
	private Long orderId;

	// 里程
	private Long mileage;

	private String message;
	
	// im消息类型
	private Integer imMessageType;
	private String imMessage;
	
	private Integer imAudioDuration;

	private String imAudioUrl;
	
	private	Integer messageType;

	@Override
	public JSONObject genJSON() {
		JSONObject ret = new JSONObject ();
		
		try{
			ret.put("pathId", pathId);
			ret.put("mileage", mileage);
			ret.put("price", price);
			// A null or empty message is sent as "", so the key is always present.
			if(!TextUtils.isEmpty(message)) ret.put("message", message);
			else ret.put("message", "");
			// imMessageType 2 adds the audio keys, and only those of them that are set; 1 adds the
			// text keys. Any other value, or null, adds no IM keys at all.
			if(imMessageType!=null && imMessageType.intValue() == 2){
				ret.put("imMessageType", Integer.valueOf(2));
				if(imAudioDuration!=null) ret.put("imAudioDuration", imAudioDuration);
				if(!TextUtils.isEmpty(imAudioUrl)) ret.put("imAudioUrl", imAudioUrl);
			}else if(imMessageType!=null && imMessageType.intValue() == 1){
				//无价格文本聊天
				ret.put("imMessageType", Integer.valueOf(1));
				if(!TextUtils.isEmpty(imMessage)) ret.put("imMessage", imMessage);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public JSONObject genDiscussJSON(){
		JSONObject ret = new JSONObject ();
		
		try{
			ret.put("orderId", orderId);
			ret.put("pathId", pathId);
			ret.put("messageType", messageType);
			// latestPrice is already scaled by setLatestPrice, so setLatestPrice(12) sends 1200.
			if(latestPrice >= 0){
				ret.put("latestPrice", latestPrice);
			}
			// This is true only when messageType is 1, as set by setIsPriceMessage(true). Every
			// other case takes the IM branch, which ignores price and message.
			if(isDiscussPriceMessage()){ // 是议价
				ret.put("price", price);
				if(!TextUtils.isEmpty(message)) ret.put("message", message);
				else ret.put("message", "");
			}else{
				if(imMessageType!=null && imMessageType.intValue() == 2){
					ret.put("imMessageType", Integer.valueOf(2));
					if(imAudioDuration!=null) ret.put("imAudioDuration", imAudioDuration);
					if(!TextUtils.isEmpty(imAudioUrl)) ret.put("imAudioUrl", imAudioUrl);
				}else if(imMessageType!=null && imMessageType.intValue() == 1){ // 文字聊天
					//无价格文本聊天
					ret.put("imMessageType", Integer.valueOf(1));
					if(!TextUtils.isEmpty(imMessage)) ret.put("imMessage", imMessage);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}

	public boolean isAudionMessage(){
		boolean ret = false;
		try {
			// A null imMessageType throws on unboxing, and the catch leaves the result false.
			if(imMessageType.intValue() == 2){ // im类型是音频
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}
	
	public boolean isDiscussPriceMessage(){
		boolean ret = false;
		try {
			if(messageType.intValue() == 1){ // 是价格类型
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * messageType 1 marks a price message and 2 marks a plain chat message.
	 */
	public void setIsPriceMessage(boolean isPrice){
		if(isPrice){
			messageType = 1;
		}else{
			messageType = 2;
		}
	}
	
	
	// 消息类型
	public void setMessageType(IMMessageType type){
		imMessageType = type.getValue();
	}


	public void setImMessage(String imMesage) {
		this.imMessage = imMesage;
	}
	
	public void setImAudioDuration(int audioDuration) {
		this.imAudioDuration = audioDuration;
	}
	
	public void setImAudioUrl(String audioUrl) {
		this.imAudioUrl = audioUrl;
	}
	
	public long getPathId() {
		return pathId == null ? -1 : pathId;
	}
	
	public void setPathId(long pathId) {
		this.pathId = pathId;
	}
	
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setMileage(long mileage) {
		this.mileage = mileage;
	}

	public int getPrice() {
		// price is stored in hundredths and integer division truncates, so 1250 is read back as
		// 12.
		return price == null ? 0 : price/100;
	}

	public void setLatestPrice(int price){
		this.latestPrice = price * 100;
	}

	public int getUIPrice(){
		return price == null ? 0 : price/100;
	}
	
	/**
	 * Clamps to the range 0 to max and then scales by 100. For example, (-5, 80) gives 0, (30, 80)
	 * gives 3000 and (120, 80) gives 8000.
	 */
	private int setMinMax(int price, int max){
		if(price <= 0) price = 0;
		if(price >= max) price = max;
		return price*100;
	}
	
	public void setPrice(int price, int max) {
		this.price = setMinMax(price, max);
	}

	public String getMesssage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImMessage() {
		return imMessage;
	}

	public int getImAudioDuration() {
		// Unboxes imAudioDuration, so setImAudioDuration must have been called first.
		return imAudioDuration;
	}

	
	@Override
	public String toString() {
		return "OrderQuote {pathId="+pathId
				+", mileage="+mileage
				+", price="+price
				+", message="+message+"}";
	}
	
}
