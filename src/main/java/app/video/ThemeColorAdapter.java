/*
 * Lists the theme colours as tappable swatches. Each row is a TextView filled with the colour
 * string parsed for its position and labelled with that position. The holder's click writes the
 * position to AppSettings as the theme, then recreates the hosting activity so it restarts with
 * that theme.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telletor.hdvideoplayer.R;

import app.prefs.AppSettings;

/**
 * A {@link RecyclerView.Adapter} with one colour swatch per theme; the position is the theme id.
 * A tap saves that theme and recreates the theme screen with it.
 */
public class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.SwatchViewHolder>
{
    /**
     * Must be an Activity, since onClick casts it to one in order to recreate it; it is also used
     * to inflate rows and to reach AppSettings.
     */
    public final Context context;
    public final String[] colors;

    public ThemeColorAdapter(Context context, String[] colors)
    {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount()
    {
        return this.colors.length;
    }

    @Override
    public SwatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        return new SwatchViewHolder(LayoutInflater.from(this.context).inflate(R.layout.theme_color_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position)
    {
        TextView swatch = (TextView) holder.itemView;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // entry must be a valid colour such as #RRGGBB.
        swatch.setBackgroundColor(Color.parseColor(this.colors[position]));
        swatch.setText(String.format("Theme %d", position));
    }

    class SwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public SwatchViewHolder(View view)
        {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The calling screen sees the new theme in its onResume and recreates itself.
            AppSettings.getInstance(ThemeColorAdapter.this.context).setTheme(getAdapterPosition());
            ((Activity) ThemeColorAdapter.this.context).recreate();
        }
    }
}
