// Stand-in for Lighter's OnLighterViewClickListener (obfuscated name): a tap on the guide.
package me.samlss.lighter.a;

import android.view.View;

public interface a {
    void onClick(View view);
}
