// Stand-in for Lighter's OnLighterListener (obfuscated name): a guide step shown, the guide dismissed.
package me.samlss.lighter.a;

public interface b {
    void onShow(int index);

    void onDismiss();
}
