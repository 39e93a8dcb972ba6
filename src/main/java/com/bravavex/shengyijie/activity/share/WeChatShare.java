/*
 * Shares a web page link to a WeChat chat or the timeline through the WeChat SDK. The constructor
 * registers the app with the SDK, so api is ready before share is called. share builds a page
 * message whose description is picked by request type and whose thumbnail is a 100-pixel-wide
 * JPEG, then sends it; the message field is replaced on each call.
 */
package com.bravavex.shengyijie.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bravavex.shengyijie.activity.common.CommonUtils;

import java.io.ByteArrayOutputStream;

public class WeChatShare
{
	private Context context;
	private IWXAPI api;
	private WXMediaMessage message;

	public WeChatShare(Context context)
	{
		this.context = context;
		registerApp();
	}

	/**
	 * 缩略图处理，设定为100×XX的方式来处理
	 * */
	private static byte[] compressThumbnail(Bitmap bitmap, boolean isScale)
	{
		int desWidth = 100;// 固定缩略图宽
		// Keeps the aspect ratio with integer division: a 400×300 source gives 100 × 300 / 400 =
		// 75, so the thumbnail is 100×75.
		int desHeight = desWidth * bitmap.getHeight() / bitmap.getWidth();
		Bitmap destBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, false);
		Bitmap dstBmp = destBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(dstBmp);
		while (true)
		{
			Rect dstRect = new Rect(0, 0, desWidth, desHeight);
			canvas.drawBitmap(destBitmap, dstRect, dstRect, null);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// The thumbnail is encoded as JPEG at full quality; the first pass returns these
			// bytes.
			destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			destBitmap.recycle();
			byte[] dstData = output.toByteArray();
			try
			{
				output.close();
				return dstData;
			} catch (Exception e)
			{
				e.printStackTrace();
				desWidth = bitmap.getWidth();
				desHeight = bitmap.getHeight();
			}
		}
	}

	/**
	 * 设置文案
	 */
	public String getShareText(final int type)
	{
		String text = "";
		// Request types 1, 2, 3, 6 and 7 each have their own text; any other value gets the
		// default text.
		switch (type)
		{
			case 1:
				text = "我在生意街解决了一个生意难题";
				break;
			case 2:
				text = "我在生意街发现了一个合伙好项目";
				break;
			case 6:
				text = "我在生意街发现了一个赚钱商机";
				break;
			case 7:
				text = "加入生意街，做成功生意人，生意街，亿万生意人的大后台，扫描二维码即可下载生意街App。";
				break;
			case 3:
				text = "我在生意街学习了一个做生意的好方法";
				break;

			default:
				text = "我在生意街发现了一个好项目";
				break;
		}

		return text;
	}

	/**
	 * 注册
	 */
	public void registerApp()
	{
		// The API object must be created and registered with the same app id before sendReq is
		// used.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * 
	 * @param isFriendsCircle
	 *            是否是朋友圈
	 * @param title
	 *            标题
	 * @param url
	 *            为空时使用默认地址
	 * */
	public void share(final boolean isFriendsCircle, final String title, final String des,
			final String url, final Bitmap thumbnail, final int requestType)
	{
		// Without the WeChat app installed, only a short toast is shown and nothing is sent.
		if (!api.isWXAppInstalled())
		{
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
		} else
		{
			WXWebpageObject webpage = new WXWebpageObject();
			// Null, empty or the literal "null" falls back to the default page address, following
			// CommonUtils.isEmpty.
			webpage.webpageUrl = CommonUtils.isEmpty(url) ? "http://m.tradehub.example/" : url;
			message = new WXMediaMessage(webpage);
			message.title = title;
			message.description = getShareText(requestType);
			// thumbnail must be non-null, because its width and height are read to size the
			// thumbnail.
			message.thumbData = compressThumbnail(thumbnail, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds tags this request so its response can be matched to
			// it.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = message;
			// true posts to the timeline; false sends to a chat session.
			req.scene = isFriendsCircle ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
	}
}
