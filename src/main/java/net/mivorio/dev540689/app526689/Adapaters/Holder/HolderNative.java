/*
 * Holds the views a native-ad row needs, inflated from shimmer_native: a shimmer layout, the ad
 * body, a TemplateView and a FrameLayout container. AdapterList1 hands all four to
 * adManager.buildNativeRecyclerview when the ad network is available; the holder itself only finds
 * them.
 */
package net.mivorio.dev540689.app526689.Adapaters.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.mivorio.dev540689.app526689.AdManager.NativeTemplates.TemplateView;
import net.mivorio.dev540689.app526689.R;

public class HolderNative extends RecyclerView.ViewHolder {
    public RelativeLayout shimmer, bodyNative;
    public TemplateView templateView;
    public FrameLayout frameLayout;


    public HolderNative(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.shimmer_native, parent, false));
        bodyNative = itemView.findViewById(R.id.bodyNative);
        templateView = itemView.findViewById(R.id.native_view);
        frameLayout = itemView.findViewById(R.id.native_ad_layout);
        shimmer = itemView.findViewById(R.id.shimmerNative);
    }

}
