/*
 * Maps a tap on a drawer row to an action by its position, using the same row layout that
 * DrawerAdapter gives the string array. Most rows start another activity; request codes 0 to 3 let
 * Android report each one back to AMain's onActivityResult. One row reloads the root of the steel
 * catalogue in place, and one starts the subscription purchase. The drawer is closed after every
 * tap.
 */
package nl.renvara.libraries;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.appinvite.AppInviteInvitation;

import nl.renvara.libraries.auth.GoogleSignInActivity;
import nl.renvara.libraries.chat.ChatActivity;
import nl.renvara.libraries.freeform.ModelerActivity;
import nl.renvara.libraries.parametric.ParametricActivity;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        final AMain main;

        DrawerItemClickListener(AMain main) {
            this.main = main;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header always opens sign-in, whether the header currently shows a user or the
            // "Login" prompt.
            if (position == 0) {
                Intent intent =
                    new Intent(main.getApplicationContext(), GoogleSignInActivity.class);
                main.startActivity(intent);
            }
            else if (position == 1) {
                main.toolbar.setTitle(R.string.drawer_steel);
                // openItem(null) stands for the root level, which CategoryValueListener titles
                // with the same steel string.
                main.openItem(null);
            }
            else if (position == 2) {
                Intent intent = new Intent(main, ParametricActivity.class);
                // Both section tools share request code 0. Chat uses 1, the invite 2 and
                // preferences 3, so results from these screens can be told apart.
                main.startActivityForResult(intent, 0);
            }
            else if (position == 3) {
                Intent intent = new Intent(main, ModelerActivity.class);
                main.startActivityForResult(intent, 0);
            }
            else if (position == 5) {
                Intent intent =
                    new Intent(main.getApplicationContext(), ChatActivity.class);
                main.startActivityForResult(intent, 1);
            }
            else if (position == 6) {
                // The invite's title, message and deep link all come from string resources; the
                // deep link string is parsed into a Uri.
                Intent intent =
                        new AppInviteInvitation.IntentBuilder(main.getString(R.string.app_name))
                                .setMessage(main.getString(R.string.invitation_message))
                                .setDeepLink(Uri.parse(main.getString(R.string.invitation_deeplink)))
                                .build();
                main.startActivityForResult(intent, 2);
            }
            else if (position == 7) {
                Intent prefIntent =
                    new Intent(main.getApplicationContext(), APreferences.class);
                main.startActivityForResult(prefIntent, 3);
            }
            else if (position == 9) {
                // Position 9 is the upgrade row, which DrawerAdapter hides once GlobalState.adFree
                // is set.
                main.startPurchase(main.subscriptionSku);
            }
            else if (position == 8) {
                Intent intent =
                    MoreApps.createIntent(
                        main.getApplicationContext(),
                        "");
                main.startActivity(intent);
            }
            // The drawer also closes for a position that has no branch above.
            main.drawerLayout.closeDrawer(main.drawerList);
        }
    }
