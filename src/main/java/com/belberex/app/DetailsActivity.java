/*
 * A movie's details: poster, title, category, date and description from the intent extras, the
 * movie's episodes from the API, the favourite heart (local table "favorite"), refresh, back to
 * the screen named by the "page" extra, the "About Us" menu and the social links. Tapping an
 * episode opens the play panel (watch or download) for a premium user, else payment. A first
 * visit shows a short tutorial.
 */
package com.belberex.app;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import bindings.ViewTriple;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.EpisodeAdapter;

import app.api.ApiService;
import app.ui.BaseActivity;
import app.ui.DetailsActionListener;
import app.ui.EpisodeLoadCallback;
import app.ui.ItemClickListener;

import bindings.DetailsBinding;

import com.bumptech.glide.Glide;
import helpers.AppUtils;
import com.belberex.app.models.EpisodeResponse;

import download.DownloadListener;

import java.util.ArrayList;

import resolver.DriveVideoHelper;

import storage.FavoriteDbHelper;

public class DetailsActivity extends BaseActivity {

    public DetailsBinding binding;
    public SQLiteOpenHelper favoriteDbHelper;
    public String movieId;
    public String title;
    public String category;
    public String description;
    public String image;
    public String date;
    /** The screen Back returns to: "main" or "favorite". */
    public String fromPage;
    /** The user's stored status. */
    public String status;
    /** The status of an unpaid account: a user whose status equals it is sent to payment. */
    public String status1;
    public String phone;
    public String userSubscription;
    public String requiredSubscription;
    public String userPhone;
    /** Resolves episode links for download; third holds its listener weakly, second the resolved link. */
    public ViewTriple linkResolver = new ViewTriple(22);
    /** The resolver's listener, kept here because the resolver holds it only weakly. */
    public DownloadListener downloadListener;
    public DriveVideoHelper driveVideoHelper = new DriveVideoHelper();
    public ArrayList<EpisodeResponse.EpisodeModel> episodes = new ArrayList<>();
    public EpisodeAdapter episodeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new DetailsBinding((LinearLayout) getLayoutInflater().inflate(R.layout.activity_details, null, false));
        setContentView(binding.root);

        Intent intent = getIntent();
        movieId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        category = intent.getStringExtra("category");
        image = intent.getStringExtra("imgUri");
        description = intent.getStringExtra("movieDetail");
        date = intent.getStringExtra("date");
        fromPage = intent.getStringExtra("page");

        status = AppUtils.readSession(this, "status");
        status1 = AppUtils.readSession(this, "status2");
        phone = AppUtils.readSession(this, "phone");
        userSubscription = status;
        requiredSubscription = status1;
        userPhone = phone;

        favoriteDbHelper = new FavoriteDbHelper(this);

        binding.titleView.setText(title);
        binding.categoryText.setText(category);
        binding.dateText.setText(date);
        binding.descriptionText.setText(description);
        Glide.with(this).load(image).into(binding.posterImage);
        if (isFavorite()) {
            binding.favoriteIcon.setImageResource(R.drawable.baseline_favorite_24);
        }

        episodeAdapter = new EpisodeAdapter();
        episodeAdapter.activity = this;
        episodeAdapter.detailsActivity = this;
        episodeAdapter.context = this;
        episodeAdapter.items = episodes;
        binding.episodeList.setLayoutManager(new LinearLayoutManager(this));
        binding.episodeList.setAdapter(episodeAdapter);

        binding.favoriteIcon.setOnClickListener(new DetailsActionListener(this, 0));
        binding.header.refreshButton.setOnClickListener(new DetailsActionListener(this, 1));
        binding.header.backButton.setOnClickListener(new DetailsActionListener(this, 2));
        binding.header.menuButton.setOnClickListener(new DetailsActionListener(this, 3));
        binding.facebookButton.setOnClickListener(new DetailsActionListener(this, 4));
        binding.whatsappButton.setOnClickListener(new DetailsActionListener(this, 5));
        binding.telegramButton.setOnClickListener(new DetailsActionListener(this, 6));

        loadEpisodes();

        if (!"true".equals(AppUtils.readSession(this, "tutorial"))) {
            AppCompatDialog tutorial = new AppCompatDialog(this);
            tutorial.setContentView(R.layout.dialog_tutorial);
            tutorial.findViewById(R.id.tutorialOk).setOnClickListener(new ItemClickListener(this, 0, tutorial));
            tutorial.show();
        }
    }

    /** Loads the episodes again, with the spinner up. */
    public void refresh() {
        binding.playLayout.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.episodesLoading.setVisibility(View.VISIBLE);
        loadEpisodes();
    }

    private void loadEpisodes() {
        ApiService.getApi(this).getEpisodes(movieId).enqueue(new EpisodeLoadCallback(this));
    }

    /** Whether this movie has a row in the favourites table. */
    private boolean isFavorite() {
        // Started with no extras (from the player's note), there is no movie to look up.
        if (movieId == null) {
            return false;
        }
        SQLiteDatabase db = favoriteDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM favorite WHERE movie_id = ?", new String[]{movieId});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return exists;
    }
}
