// Stand-in for ShareSDK's one-key share screen: the setters keep their values and show() opens the system
// share chooser (ACTION_SEND) with the text, the title and the image file.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OnekeyShare {

	private final Map<String, String> params = new HashMap<String, String>();
	private boolean ssoDisabled;

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/**
	 * Only the text, title and image reach the intent. titleUrl, url, comment, site, siteUrl and
	 * the SSO flag are kept but never used, whereas ShareSDK hands them to the platforms.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_TEXT, params.get("text"));
		send.putExtra(Intent.EXTRA_SUBJECT, params.get("title"));
		send.putExtra(Intent.EXTRA_TITLE, params.get("title"));
		String imagePath = params.get("imagePath");
		if (imagePath != null) {
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			send.setType("image/*");
		} else {
			send.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(send, "分享");
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
