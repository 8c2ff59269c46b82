package nl.renvara.libraries.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * items and keys are parallel lists: one index holds a child's model and its key. ChildListener
 * must change both together or the indexes go out of step.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {
    private Query query;
    Class<T> modelClass;
    private int layoutRes;
    private LayoutInflater inflater;
    List<T> items;
    List<String> keys;
    private ChildEventListener listener;

    public FirebaseListAdapter(Query query, Class<T> modelClass, int layoutRes, Activity activity) {
        this.query = query;
        this.modelClass = modelClass;
        this.layoutRes = layoutRes;
        inflater = activity.getLayoutInflater();
        items = new ArrayList<T>();
        keys = new ArrayList<String>();
        // The listener is registered as soon as the adapter is built. The returned handle is what
        // stopListening passes back.
        listener = this.query.addChildEventListener(new ChildListener(this));
    }

    public void stopListening() {
        query.removeEventListener(listener);
        items.clear();
        keys.clear();
    }

    
    protected abstract void populateView(View v, T model);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift whenever children are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are inflated only when there is none to recycle. Recycled rows are always
        // repopulated.
        if (view == null) {
            view = inflater.inflate(layoutRes, viewGroup, false);
        }
        T model = items.get(i);
        populateView(view, model);
        return view;
    }

}
