// Stand-in for appcompat-v7's MenuPopupHelper: holds whether a popup menu shows item icons.
package android.support.v7.view.menu;

public class MenuPopupHelper {
    private boolean mForceShowIcon;

    public void setForceShowIcon(boolean forceShowIcon) {
        mForceShowIcon = forceShowIcon;
    }
}
