/*
 * Hosts a FragmentTabHost whose tab pages are drawn in the tabcontent container. After Butter
 * Knife binds the host, setup must run before any tab is added; then four tabs are added, each
 * tagged and labeled "MOVIES" and each showing a MovieFragment with no arguments.
 */
package yts.yifi.ytsyifi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HomeActivity extends AppCompatActivity {
    @BindView(android.R.id.tabhost)
    FragmentTabHost tab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        tab.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tab.addTab(tab.newTabSpec("MOVIES").setIndicator("MOVIES"),MovieFragment.class,null);
        tab.addTab(tab.newTabSpec("MOVIES").setIndicator("MOVIES"),MovieFragment.class,null);
        tab.addTab(tab.newTabSpec("MOVIES").setIndicator("MOVIES"),MovieFragment.class,null);
        tab.addTab(tab.newTabSpec("MOVIES").setIndicator("MOVIES"),MovieFragment.class,null);

    }
}
