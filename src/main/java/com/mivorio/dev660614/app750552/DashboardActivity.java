/*
 * Abstract base for dashboard screens whose onCreate branches on the subclass's answer from
 * checkStoragePermission. When that answer is true it hides the up arrow in the support action
 * bar; otherwise it finds this activity's position in getActivityClasses. Either way it then loads
 * a content ad if hasContentAd says so, and refreshes ads. The options menu gets a share item
 * added in code: onOptionsItemSelected sends that item to a share intent, and other items go to
 * ActivityUtils and then the superclass.
 */
package com.mivorio.dev660614.app750552;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity {
    /**
     * -1 means not yet located. onCreate searches only while it is -1, and only on the branch
     * where checkStoragePermission returns false.
     */
    int activityIndex = -1;
    private ImageView imageView;

    protected abstract boolean checkStoragePermission();

    protected abstract boolean hasContentAd();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkStoragePermission()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            if (activityIndex == -1) {
                String[] activityClasses = getActivityClasses();
                String className = getClass().getName();
                // Entries are class names relative to the package, e.g. package com.a and entry
                // Home give com.a.Home. The first entry matching this object's runtime class name
                // sets activityIndex; with no match it stays -1.
                String activitiesPrefix = getPackageName() + ".";
                int activityCount = activityClasses.length;
                for (int i = 0; i < activityCount; i++) {
                    String activityClassName = activitiesPrefix + activityClasses[i];
                    if (className.equals(activityClassName)) {
                        activityIndex = i;
                        break;
                    }
                    activityIndex = -1;
                }
            }
        }
        if (hasContentAd()) {
            AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }
        // Runs on every creation, whether or not a content ad was requested.
        AdHelper.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added after inflation with group 0 and order 0, and always shown as an action with its
        // icon.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Stays true unless neither ActivityUtils nor the superclass handles the item.
        boolean result = true;
        switch(menuItem.getItemId()) {
            case R.id.share:
                android.content.Intent share = PermissionUtil.createShareIntent(this);
                startActivity(share);
                break;
            default:
                if (!ActivityUtils.handleMenuItem(this, menuItem)) {
                    if (!super.onOptionsItemSelected(menuItem)) {
                        result = false;
                    }
                }
                break;
        }
        return result;
    }
}
