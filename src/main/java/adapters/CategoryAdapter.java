/*
 * The radio categories in the Live screen's horizontal list. Tapping one shows its stations: the
 * screen loads that category and goes on paging from it.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.R;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.models.CategoryResponse;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * The caller sets this before binding. A tap writes the chosen category into this screen and
     * asks it to load.
     */
    public LiveActivity activity;
    public ArrayList<CategoryResponse.CategoryModel> items;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryResponse.CategoryModel model = items.get(position);
        holder.name.setText(model.getName());
        holder.itemView.setOnClickListener(view -> {
            // The id is kept on the activity so it stays after this click returns; loadCategory
            // also receives it directly.
            activity.currentCategory = model.getId();
            activity.loadCategory(model.getId());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the category name is shown, so the holder keeps a single TextView found once per
     * created row.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.liveCategoryName);
        }
    }
}
