// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.socialize.shareboard;

/** How the share board looks. The stand-in shows no board, so these are only kept. */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_BOTTOM = 2;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    private int position;
    private int itemShape;
    private boolean cancelButtonVisible;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.itemShape = shape;
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }
}
