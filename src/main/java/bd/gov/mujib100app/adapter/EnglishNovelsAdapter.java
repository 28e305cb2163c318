package bd.gov.mujib100app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import java.util.List;

import bd.gov.mujib100app.modelForGraphicNovelsApiGET.English;

// SHELL: placeholder so that the app compiles; its issue writes the real adapter.
public class EnglishNovelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public EnglishNovelsAdapter(Context context, List<English> list) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
