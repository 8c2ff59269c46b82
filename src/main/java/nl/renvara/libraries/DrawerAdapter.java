/*
 * Builds the rows of the navigation drawer from a plain string array, in three kinds. Position 0
 * is an account header filled from the current Firebase user. Entries starting with "-" become
 * disabled captions with the dashes removed, and all other entries are menu rows. Menu rows get
 * their icon by fixed position, so the order of the array must match the positions used here and
 * in DrawerItemClickListener. Each getView call inflates a new view and ignores convertView.
 */
package nl.renvara.libraries;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class DrawerAdapter extends ArrayAdapter<String> {

	/**
	 * The same array the base adapter was built with, kept to read the raw text, including the
	 * leading "-" that marks a caption.
	 */
	private final String[] items;

  public DrawerAdapter(Activity context, String[] items) {
    super(context, R.layout.drawer_list_item, items);
    this.items = items;
  }

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each position, which is what lets
		// caption rows ignore taps.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only captions are disabled. The header stays clickable.
		return getItemViewType(position) != TYPE_SEPARATOR;
	}

	/**
	 * View type ids returned by getItemViewType; each one must stay below getViewTypeCount.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_SEPARATOR = 1;
	private static final int TYPE_ITEM = 2;

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the header, even if its text starts with "-".
		int result = TYPE_ITEM;
		if (position == 0) {
			result = TYPE_HEADER;
		}
		else if (items[position].startsWith("-")) {
			result = TYPE_SEPARATOR;
		}
    	return result;
	}

	@Override
	public int getViewTypeCount() {
		// The ListView requires this count to exceed every id getItemViewType returns, and those
		// ids run from 0 to 2.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View result = null;
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header is inflated without a parent, so the root layout params from the XML are
            // not applied. The cast needs the adapter's context to be an AMain.
            result = ((AMain)getContext()).getLayoutInflater().inflate(R.layout.drawer_header, null);
            FirebaseUser user =
                FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                ImageView circleView = (ImageView) result.findViewById(R.id.circleView);
                if (user.getPhotoUrl() != null) {
                    // When the photo's address is non-null, its string form is handed to
                    // ImageLoadTask, which loads it off the main thread.
                    new ImageLoadTask(this, circleView).execute(user.getPhotoUrl().toString());
                }
                TextView nameText = (TextView) result.findViewById(R.id.name);
                nameText.setText(user.getDisplayName());
                TextView emailText = (TextView) result.findViewById(R.id.email);
                emailText.setText(user.getEmail());
            }
            else {
                ImageView circleView = (ImageView) result.findViewById(R.id.circleView);
                // With no user, the header is reset to a blank picture and a "Login" prompt.
                // DrawerItemClickListener opens sign-in for position 0 whether or not a user is
                // signed in.
                circleView.setImageURI(null);
                TextView nameText = (TextView) result.findViewById(R.id.name);
                nameText.setText("Login");
                TextView emailText = (TextView) result.findViewById(R.id.email);
                emailText.setText((""));
            }
        }
        else {
	        // For position 0 the header branch runs instead, so items[0] is read only by the base
	        // adapter.
	        String item = items[position];
	        if (getItemViewType(position) == TYPE_SEPARATOR) {
		        TextView textView = (TextView) ((AMain) getContext()).getLayoutInflater()
		                .inflate(R.layout.drawer_itemcaption, null).findViewById(R.id.tvDrawerListCaption);
		        result = textView;
		        // Every "-" is removed, not just the first one: "-Steel-Tools" shows as
		        // "SteelTools".
		        textView.setText(item.replace("-", ""));
	        } else {
	            // This test holds for every row that reaches here, because position 0 has already
	            // gone to the header branch and captions to the branch above.
	            if (getItemViewType(position) == TYPE_ITEM) {
                    result = ((AMain) getContext()).getLayoutInflater().inflate(R.layout.drawer_setting, null);
	            }
	            TextView textView = (TextView) result.findViewById(R.id.tvMenuItem);
	            textView.setText(item);
	            // Icons are bound to positions 1 to 3 and 5 to 9. Reordering the string array
	            // moves the labels but not the icons.
	            if (position == 1) {
	            	ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
	                ivIcon.setImageResource(R.drawable.ic_action_profiles);
	            } else if (position == 2) {
		            ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(R.drawable.ic_action_parametric);
		        } else if (position == 3) {
		            ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(R.drawable.ic_action_freeform);
		        } else if (position == 5) {
		            ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(android.R.drawable.sym_action_chat);
	            } else if (position == 6) {
                    ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
                    ivIcon.setImageResource(android.R.drawable.ic_menu_share);
				} else if (position == 7) {
		            ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(R.drawable.ic_action_preferences);
	            } else if (position == 8) {
		            ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(R.drawable.ic_action_moreapps);
	            } else if (position == 9) {
					// The upgrade row reads GlobalState.adFree each time it is drawn, so it hides
					// at the next redraw after a purchase or inventory check sets the flag.
					result.setVisibility(
						GlobalState.adFree ?
							View.GONE :
							View.VISIBLE);
		            ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(R.drawable.ic_action_upgrade);
		        }
		        else {
					ImageView ivIcon = (ImageView) result.findViewById(R.id.ivIcon);
		            ivIcon.setImageResource(-1);
		        }
	        }
        }
	    return result;
	}
	
}
