/*
 * Holds drawable resource ids as static int constants. The second block gives the same ids the
 * names that views use, so several names point to one drawable.
 */
package app.font;

import iq.aau.babylai.android.babylaisdk.R;

import org.jetbrains.annotations.NotNull;

public final class DrawableIds {
   @NotNull
   public static final DrawableIds INSTANCE = new DrawableIds();
   public static final int chatBubble = R.drawable.chat_bubble;
   public static final int close = R.drawable.close;
   public static final int fullLogo = R.drawable.full_logo;
   public static final int logo = R.drawable.logo;
   public static final int person = R.drawable.person;
   public static final int star = R.drawable.star;
   public static final int send = R.drawable.send;
   public static final int camera = R.drawable.camera;
   public static final int gallery = R.drawable.gallery;
   public static final int icStar = R.drawable.ic_star;
   // The names the views use for these drawables
   public static final int endChatResId = close;
   public static final int logoResId = fullLogo;
   public static final int CAMERA_ICON = camera;
   public static final int GALLERY_ICON = gallery;
   public static final int sendIcon = send;
   public static final int removeIcon = close;
   public static final int defaultIcon = logo;
   public static final int STAR_ICON = icStar;
   /**
    * Not final and never assigned here, so it stays 0.
    */
   public static int $stable;
}
