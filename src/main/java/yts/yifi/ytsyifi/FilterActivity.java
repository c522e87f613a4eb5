/*
 * Lets the user pick movie filters from five spinners and returns the choices to the calling
 * activity. Butter Knife fills the string arrays and views, then onCreate builds one adapter per
 * spinner and restores the spinner positions saved by earlier visits. One shared listener copies
 * each new selection into a matching field. Pressing done saves the spinner positions, not their
 * values, for the next visit and sends the field values back as result extras. Leaving by the up
 * arrow or back key sets no result and saves nothing.
 */
package yts.yifi.ytsyifi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    @BindArray(R.array.sp_order)
    String[] sp_order;
    @BindArray(R.array.sp_quality)
    String[] sp_quality;
    @BindArray(R.array.sp_rating)
    String[] sp_rating;
    @BindArray(R.array.sp_sortby)
    String[] sp_sortby;
    @BindArray(R.array.sp_genre)
    String[] sp_genre;
    /**
     * Current filter values, kept in step with the spinners by onItemSelected and read by onDone;
     * the constructor seeds their defaults.
     */
    String orderby;
    int imdb_rating;
    String qualityby;
    String sortby;
    String genre;
    @BindView(R.id.spquality)
    Spinner spquality;
    @BindView(R.id.sporder)
    Spinner sporder;
    @BindView(R.id.sprating)
    Spinner sprating;
    @BindView(R.id.spgenre)
    Spinner spgenre;
    @BindView(R.id.spsort)
    Spinner spsort;
    @BindView(R.id.btdone)
    Button btdone;
    @BindView(R.id.adview)
    AdView adview;
    AdRequest.Builder adRequestBuilder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    SharedPreferences mSharedPreferences;

    /**
     * Defaults used until a spinner reports a selection: rating 0, descending order, all
     * qualities, all genres, sorted by date added.
     */
    public FilterActivity() {
        imdb_rating = 0;
        orderby = "desc";
        qualityby = "all";
        sortby = "date_added";
        genre = "all";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Must run before the toolbar and spinners are used below, since they are null until
        // bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        adRequestBuilder = new AdRequest.Builder();
        // Saved entries under this file are spinner indices written by onDone, so they only make
        // sense while the array resources keep the same order.
        mSharedPreferences=getSharedPreferences("FILTER", Context.MODE_PRIVATE);
        adview.loadAd(adRequestBuilder.build());
        ArrayAdapter<String> adaptersprating = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, sp_rating);
        sprating.setAdapter(adaptersprating);
        ArrayAdapter<String> adaptersquality = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, sp_quality);
        spquality.setAdapter(adaptersquality);
        ArrayAdapter<String> adaptersort = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, sp_sortby);
        spsort.setAdapter(adaptersort);
        ArrayAdapter<String> adapterorder = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, sp_order);
        sporder.setAdapter(adapterorder);
        ArrayAdapter<String> adaptergenre = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, sp_genre);
        spgenre.setAdapter(adaptergenre);
        // The contains check skips restoring on a first visit, leaving each spinner at index 0;
        // the getInt fallback of 0 is then never used.
        if (mSharedPreferences.contains(Constants.minimum_rating)) {
            sprating.setSelection(mSharedPreferences.getInt(Constants.minimum_rating, 0));
        }
        if (mSharedPreferences.contains(Constants.quality)) {
            spquality.setSelection(mSharedPreferences.getInt(Constants.quality, 0));
        }
        if (mSharedPreferences.contains(Constants.genre)) {
            spgenre.setSelection(mSharedPreferences.getInt(Constants.genre, 0));
        }
        if (mSharedPreferences.contains(Constants.order_by)) {
            sporder.setSelection(mSharedPreferences.getInt(Constants.order_by,0));
        }
        if (mSharedPreferences.contains(Constants.sort_by)) {
            spsort.setSelection(mSharedPreferences.getInt(Constants.sort_by,0));
        }
        // One listener serves all five spinners and tells them apart by view id in onItemSelected.
        sporder.setOnItemSelectedListener(FilterActivity.this);
        spquality.setOnItemSelectedListener(FilterActivity.this);
        sprating.setOnItemSelectedListener(FilterActivity.this);
        spsort.setOnItemSelectedListener(FilterActivity.this);
        spgenre.setOnItemSelectedListener(FilterActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, which finishes without setResult, so the caller
        // gets RESULT_CANCELED and the saved preferences stay unchanged.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen entry's text in the field for that spinner; ids outside the five
        // spinners are ignored.
        switch (parent.getId()) {
            case R.id.spquality:
                qualityby = parent.getItemAtPosition(position).toString();
                break;
            case R.id.spgenre:
                genre = parent.getItemAtPosition(position).toString();
                break;
            case R.id.sprating:
                // Every sp_rating entry must be an integer string, or parseInt throws
                // NumberFormatException here.
                imdb_rating = Integer.parseInt(parent.getItemAtPosition(position).toString());
                break;
            case R.id.sporder:
                orderby = parent.getItemAtPosition(position).toString();
                break;
            case R.id.spsort:
                sortby = parent.getItemAtPosition(position).toString();
                break;
            default:
                break;
        }
        // Debug log of the current selection; genre is left out of this message.
        IpAddress.e("selecred imdb_rating" + imdb_rating + "\nqualityby" + qualityby + "\nsortby" + sortby + "\norderby" + orderby);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Bound to the done button by the generated binding, which debounces repeated clicks.
     */
    @OnClick(R.id.btdone)
    public void onDone(View view) {
        Intent data = new Intent();
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        // Positions go to preferences so the spinners can be restored; for example, if the rating
        // spinner shows "7" at index 3, the preference holds 3 while the extra below carries 7.
        editor.putInt(Constants.minimum_rating,sprating.getSelectedItemPosition());
        editor.putInt(Constants.quality,spquality.getSelectedItemPosition());
        editor.putInt(Constants.sort_by,spsort.getSelectedItemPosition());
        editor.putInt(Constants.order_by,sporder.getSelectedItemPosition());
        editor.putInt(Constants.genre,spgenre.getSelectedItemPosition());
        // Values go to the result Intent for the caller started for a result; rating is an int
        // extra, the rest are strings.
        data.putExtra(Constants.minimum_rating, imdb_rating);
        data.putExtra(Constants.quality, qualityby);
        data.putExtra(Constants.sort_by, sortby);
        data.putExtra(Constants.order_by, orderby);
        data.putExtra(Constants.genre, genre);
        IpAddress.e("selecred imdb_rating" + imdb_rating + "\nqualityby" + qualityby + "\nsortby" + sortby + "\norderby" + orderby+"\ngenre"+genre);
        // setResult must come before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, data);
        // apply writes asynchronously, so finishing right after does not wait for the disk write.
        editor.apply();
        finish();
    }
}
