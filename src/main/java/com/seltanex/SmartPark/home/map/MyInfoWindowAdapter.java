/*
 * Supplies the body of an AMap marker info window for the single parking lot passed to the
 * constructor. The layout is inflated on the first request and kept in infoWindow. Each later
 * request refills that same view through render with the lot's name, two counts, detail text and
 * photo.
 */
package com.seltanex.SmartPark.home.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ParkingItemDetail;
import com.seltanex.SmartPark.util.ImageUtil;

public class MyInfoWindowAdapter implements AMap.InfoWindowAdapter {

    View infoWindow = null;
    private Context context;
    private ParkingItemDetail parkingItemDetail;

    public MyInfoWindowAdapter(Context context,ParkingItemDetail parkingItemDetail){
        this.context = context;
        this.parkingItemDetail = parkingItemDetail;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null leaves the window frame to the map, which then asks getInfoContents for
        // the contents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if(infoWindow == null){
            infoWindow = LayoutInflater.from(context).inflate(R.layout.layout_map_infowindow,null);
        }

        render(marker,infoWindow);
        return infoWindow;
    }

    /**
     * The marker is never read, so every marker using this adapter shows the same
     * parkingItemDetail.
     */
    public void render(Marker marker,View view){
        TextView tvTitle = view.findViewById(R.id.tvMapInfoWindow);
        TextView tvContent1 = view.findViewById(R.id.tvContent1InfoWindow);
        TextView tvContent2 = view.findViewById(R.id.tvContent2InfoWindow);
        TextView tvContent3 = view.findViewById(R.id.tvContent3InfoWindow);
        ImageView ivPhoto = view.findViewById(R.id.ivMapInfoWindow);
        tvTitle.setText(parkingItemDetail.getPname());
        // The counts are turned into strings with "" so setText treats them as text and not as
        // resource ids.
        tvContent1.setText(""+parkingItemDetail.getElot());
        tvContent2.setText(""+parkingItemDetail.getTlot());
        tvContent3.setText(parkingItemDetail.getFdetail());
        ImageUtil.setImage(parkingItemDetail.getPurl(),ivPhoto);

    }
}
