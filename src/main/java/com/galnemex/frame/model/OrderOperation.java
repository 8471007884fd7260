/*
 * Holds one price quote, a price in cents and a status code, and renders a status sentence for
 * display. setPrice and getUIPrice convert between whole units and cents, and getSpecialCaseText
 * reads both through getStatus and getUIPrice.
 */
package com.galnemex.frame.model;

import android.content.Context;

import com.galnemex.frame.Frame;
import com.galnemex.frame.R;
import com.galnemex.frame.types.OrderOperationStatus;
import com.galnemex.frame.utils.EnumHelp;

import java.io.Serializable;

public class OrderOperation implements Serializable {
	private Integer price; // 用户对价格的修改值，以分为单位
	private Integer status; // 报价状态

	public void copyJsonFileds(OrderOperation data) throws NullPointerException {
		if (data == null) {
			throw new NullPointerException();
		}
		status = data.status;
		price = data.price;
	}

	public String getSpecialCaseText() {
		Context ctx = Frame.getInstance().getAppContext();
		String priceText = null;
		// Confirmed and modified quotes fill the format with the price; refused, rided and
		// timed-out ones fill it with an empty string; every other status, including
		// eStatuseNormal from a null status, gets the error text.
		switch (getStatus()) {
		case eStatusConfirmed: {
			priceText = String.format(ctx.getString(R.string.quote_status_confirmed),
					getUIPrice());
			break;
		}
		case eStatusefused: {
			// 值为空 拒绝
			priceText = String.format(ctx.getString(R.string.quote_status_refuse), "");
			break;
		}
		case eStatuseModied: {
			priceText = String.format(ctx.getString(R.string.quote_status_modied),
					getUIPrice());
			break;
		}
		case eStatuseRided: {
			// 值为空 搭乘
			priceText = String.format(ctx.getString(R.string.quote_status_rided), "");
			break;
		}
		case eStatuseOutTime: {
			priceText = String.format(ctx.getString(R.string.quote_status_out_time), "");
			break;
		}
		default:
			priceText = ctx.getString(R.string.quote_status_error);
			break;
		}

		return priceText;
	}

	public OrderOperationStatus getStatus() {
		return status == null ? OrderOperationStatus.eStatuseNormal : EnumHelp.getStatus(status);
	}

	public void setStatus(int status) {
		this.status = new Integer(status);
	}

	public int getUIPrice() {
		return price == null ? 0 : price.intValue() / 100;
	}

	public void setPrice(int price) {
		// Multiplies by 100 so getUIPrice reverses it: setPrice(25) stores 2500 and reads back 25.
		this.price = new Integer(price * 100);
	}

	@Override
	public String toString() {
		return "OrderOperation {status=" + status + ", price=" + price + "}";
	}

}
