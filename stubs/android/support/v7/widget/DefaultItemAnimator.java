// Stand-in for recyclerview-v7's DefaultItemAnimator: item changes are shown at once, unanimated.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
