/*
 * Loads the news list once at start: onCreate queues the news call with Constants.token, both
 * Retrofit callbacks hand their result to showNews on the UI thread, and showNews either shows a
 * toast or fills the RecyclerView with a DFBAdapter whose rows open their url in DFBrowse.
 */
package com.quadavio.news.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadavio.news.app.API.ApiService;
import com.quadavio.news.app.ModalNbaNews.DFBrowse;
import com.quadavio.news.app.ModalNbaNews.ModalNbaNews;
import com.quadavio.news.app.ModalNbaNews.Response;
import com.quadavio.news.app.Utils.Constants;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends Activity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DFBVollyonline.getClient().create(ApiService.class).api_getNews(Constants.token).enqueue(new Callback<ModalNbaNews>() {
            // Off a device Retrofit calls back on OkHttp's thread: the list is shown on the UI thread.
            @Override
            public void onResponse(Call<ModalNbaNews> call, retrofit2.Response<ModalNbaNews> response) {
                // An unsuccessful status, such as the refusal NewsListTest provokes with a wrong
                // token, is passed on as null and ends in the toast.
                runOnUiThread(() -> showNews(response.isSuccessful() ? response.body() : null));
            }

            @Override
            public void onFailure(Call<ModalNbaNews> call, Throwable t) {
                runOnUiThread(() -> showNews(null));
            }
        });
    }

    private void showNews(ModalNbaNews news) {
        // Without a list the adapter is never set, so the RecyclerView stays empty and the
        // activity stays open.
        if (news == null || news.getResponse() == null) {
            Toast.makeText(this, "The news could not be loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Response> nbaList = news.getResponse();
        DFBAdapter adapter = new DFBAdapter(this, nbaList);
        // The position indexes the same list the adapter shows, so tapping row 1 opens the second
        // item's url.
        adapter.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, DFBrowse.class).putExtra(DFBrowse.EXTRA_URL, nbaList.get(position).getUrl())));
        recyclerView.setAdapter(adapter);
    }
}
