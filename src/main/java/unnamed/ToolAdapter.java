/*
 * Binds each ToolItem of the list to an inflated row. The row at selectedPosition gets the
 * highlight colour and the rest stay transparent. setSelectedPosition stores the index and rebinds
 * every row. A tap on a row passes its adapter position to whichever ToolClickListener is set at
 * that moment.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretra.photoeditor.blurbackground.blurcamera.R;

import java.util.ArrayList;

/** Shows the tools in a row, each as its icon over its name, with the selected one highlighted. */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolHolder> {
    private final Context context;
    private final ArrayList<ToolItem> toolItems;
    private ToolClickListener toolClickListener;
    /**
     * -1 matches no position, so no row is highlighted until one is selected.
     */
    private int selectedPosition = -1;

    public ToolAdapter(Context context, ArrayList<ToolItem> toolItems) {
        this.context = context;
        this.toolItems = toolItems;
    }

    public void setToolClickListener(ToolClickListener toolClickListener) {
        this.toolClickListener = toolClickListener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The whole list is rebound so that both the row losing and the row gaining the highlight
        // repaint.
        notifyDataSetChanged();
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(this.context).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        ToolItem item = this.toolItems.get(position);
        holder.icon.setImageResource(item.icon);
        holder.name.setText(item.name);
        // The background is set on every bind, transparent included, because a recycled holder
        // would otherwise keep the highlight of the row it showed before.
        holder.itemView.setBackgroundColor(position == this.selectedPosition
                ? this.context.getResources().getColor(R.color.color_tool_selected) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return this.toolItems.size();
    }

    class ToolHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;

        ToolHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_icon);
            this.name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        public void onClick(View view) {
            // The listener is read at tap time, so one set after the rows were built still
            // receives the taps.
            ToolAdapter.this.toolClickListener.onToolClicked(getAdapterPosition());
        }
    }
}
