/*
 * Builds and posts a notification from broadcast extras, and creates the broadcast PendingIntent
 * that carries those extras. getPendingIntent packs a title, a text, a Base64 large icon and a
 * data URI into an intent scoped to this app's package. When that broadcast arrives, onReceive
 * reads the extras back and attaches a view intent for the URI. It uses the app's own icon as the
 * small icon, adds the decoded bitmap as the large icon, and posts the result under the fixed id
 * 10, so each new notification replaces the previous one.
 */
package com.andreabaccega.appnotificationlib.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

public class ANLNotificationMaker extends BroadcastReceiver
{
	/**
	 * Extra keys shared by getPendingIntent, which writes them, and onReceive, which reads them;
	 * both sides must use the same strings.
	 */
	private static final String EXTRA_CONTENTITLE = "EXTRA_CONTENTITLE";
	private static final String EXTRA_CONTENTEXT = "EXTRA_CONTENTEXT";
	private static final String EXTRA_LARGEICON = "EXTRA_LARGEICON";
	private static final String EXTRA_DATAURI = "EXTRA_DATAURI";

	@Override
	public void onReceive(Context context, Intent broadcastIntent)
	{
		String contentTitle = null;
		String contentText = null;
		String largeIcon = null;
		String dataUri = null;

		if (broadcastIntent.hasExtra(EXTRA_CONTENTITLE))
			contentTitle = broadcastIntent.getStringExtra(EXTRA_CONTENTITLE);
		if (broadcastIntent.hasExtra(EXTRA_CONTENTEXT))
			contentText = broadcastIntent.getStringExtra(EXTRA_CONTENTEXT);
		if (broadcastIntent.hasExtra(EXTRA_LARGEICON))
			largeIcon = broadcastIntent.getStringExtra(EXTRA_LARGEICON);
		if (broadcastIntent.hasExtra(EXTRA_DATAURI))
			dataUri = broadcastIntent.getStringExtra(EXTRA_DATAURI);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setAutoCancel(true);

		// Tapping the notification opens whichever activity handles ACTION_VIEW for the URI;
		// NEW_TASK lets it start from a non-activity context.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataUri));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.setContentIntent(pendingIntent).setContentTitle(contentTitle).setContentText(contentText);
		

		try
		{
			// The small icon is the app's own icon; if the package lookup fails, the error is only
			// logged and the builder gets no small icon.
			builder.setSmallIcon(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon);
		}
		catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}
		// The large icon arrives as Base64-encoded image bytes; any decode error is logged and the
		// notification still posts without it.
		if (!TextUtils.isEmpty(largeIcon))
		{
			try
			{
				byte[] byteArray = Base64.decode(largeIcon, Base64.DEFAULT);

				Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				// decodeByteArray returns null for bytes it cannot read as an image, so such input
				// is silently skipped.
				if (bmp != null)
				{
					// Tagging the bitmap as high density makes the system scale it as hdpi
					// artwork.
					bmp.setDensity(DisplayMetrics.DENSITY_HIGH);
					builder.setLargeIcon(bmp);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(10, builder.getNotification());
	}

	public static PendingIntent getPendingIntent(Context ctx, String contentTitle, String contentText, String largeIcon, String dataUri)
	{
		Intent intent = new Intent();
		// The package restriction keeps this broadcast inside the app.
		intent.setPackage(ctx.getPackageName());
		intent.setAction("com.sampledev.appnotificationlib.ANLNOTIFICATIONMAKER");
		intent.putExtra(EXTRA_CONTENTITLE, contentTitle);
		intent.putExtra(EXTRA_CONTENTEXT, contentText);
		intent.putExtra(EXTRA_LARGEICON, largeIcon);
		intent.putExtra(EXTRA_DATAURI, dataUri);
		// Extras are not part of intent matching, so with request code 1 and FLAG_UPDATE_CURRENT
		// each call returns the same PendingIntent with its extras replaced.
		return PendingIntent.getBroadcast(ctx, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
