package com.daltedex.smartdialer.guide.guideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One piece of a newbie guide: the view it shows, and where that view sits against the
 * highlighted anchor (which side, how it is aligned there, and an offset in dp).
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
