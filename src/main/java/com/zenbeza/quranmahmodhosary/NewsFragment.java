/*
 * Lists the track names from the static TracksDataSource.media array, filling favorites and tracks
 * from their data sources when that array is null or empty. Tapping a row starts MyTask, which
 * prepares that track and opens the player screen, putting a full-screen ad in front of it when
 * more than 90 seconds have passed since the last one. The last ad time is a static Calendar, so
 * every instance of this fragment shares the same 90-second gap.
 */
package com.zenbeza.quranmahmodhosary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeza.quranmahmodhosary.db.FaivorteDataSource;
import com.zenbeza.quranmahmodhosary.db.TracksDataSource;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public final class NewsFragment extends Fragment {
	
	 private String[] news = new String[] {};
	 private Integer[] newsTypes = new Integer[]{};
	 
	
	 private MyTask task=null;
	 
	
	 private ListView list;
	 SpecialAdapter adapter;
	 private Activity  activity;
	 private StartAppAd startAppAd = new StartAppAd(getActivity());
	 private FaivorteDataSource faivorteDataSource;
	 private static TracksDataSource tracksDataSource;
	 
	 private View  fragView= null;
	 /**
	  * Null until the first tap; afterwards holds the time of the last ad, or an adjusted time
	  * after a failed one.
	  */
	 private static Calendar lastWallAd;
	 
	 
	 public static NewsFragment newInstance(String content) {
	        return new NewsFragment();
	    }
	        
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }
	        
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        
	    	 initilization();
	    	 fragView = inflater.inflate(R.layout.news, container, false);
	     	
	     	 list = (ListView)fragView.findViewById(R.id.list);
	 	     
	 	   
	 	     list.setEmptyView(fragView.findViewById(android.R.id.empty));
	 	     
	 	     // The data sources are queried only while no track names are loaded, so later views
	 	     // reuse the static array.
	 	     if(TracksDataSource.media==null||TracksDataSource.media.length==0)
		    		init();
	 	    // The adapter keeps the array reference it gets here; if TracksDataSource.media is
	 	    // later reassigned, the adapter still shows the old array.
	 	    adapter=new SpecialAdapter(this.getActivity(), TracksDataSource.media);
	 	    list.setAdapter(adapter);
	 	   
	 	    // MyTask uses this field for its dialog and toast; tasks start only from row taps,
	 	    // which come after this view is created.
	 	    activity=getActivity();
	 	    return fragView;  
	            
	    }
	    
	    /**
	     * Favorites load first, then tracks, each source opened, queried and closed in turn;
	     * nothing is read back here, and the list reads TracksDataSource.media afterwards.
	     */
	    private void init(){
	    	    
	    	    faivorteDataSource=new FaivorteDataSource(getActivity());
		        tracksDataSource = new TracksDataSource(getActivity());
		       
		        faivorteDataSource.open();
		        
		        faivorteDataSource.getAllFavorites();
		        
		        faivorteDataSource.close();
		        
		        tracksDataSource.open();
		        
		        tracksDataSource.getAllTracks();
		        
		        tracksDataSource.close();
		        
		       
		     		       
		      
	    	
	    	
	    }	    
	private void initilization() {
		
		// Creates the ad object from the host activity, now that the fragment is attached, and
		// starts loading in automatic mode.
		startAppAd = new StartAppAd(getActivity());
		
		// small ad autoloading
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
		
	}
		    
	    
	    @Override
	 		public void onResume() {
	 	    	super.onResume();
	 	    	
	 	    	
	 	    	
	    }
	 		
	
	
	
	
	
/**
 * Binds each string of the array to one news_item row, reusing recycled rows through ViewHolder.
 */
private class SpecialAdapter extends BaseAdapter {
	
	    private String[] data;
	    private int[] colors = new int[] { 0x33EBF1F6, 0x3389C3EB };

	    private LayoutInflater mInflater;

	    public SpecialAdapter(Context context, String[] items) {
	        mInflater = LayoutInflater.from(context);
	        data=items;
	        
	    }

	    public int getCount() {
	    	return data.length;
	    	
	    }

	    public Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {

	        ViewHolder holder;

	        // A row is inflated only when no recycled view is offered; its TextView is cached in
	        // the tag so reused rows skip findViewById.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.news_item, null);
	            holder = new ViewHolder();
	            
	           
	            holder.text = (TextView) convertView.findViewById(R.id.headline);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }

	        holder.text.setText(data[position]);

	        // Each getView call sets the list's single click listener again, replacing the
	        // previous one; a tap starts a new MyTask for the tapped position, keeps it in task
	        // and refreshes the rows.
	        list.setOnItemClickListener(
		            new AdapterView.OnItemClickListener() {
		              public void onItemClick(AdapterView<?> parent, View v,
		                  int position, long id) {
		            	task=new MyTask(position);	
		            	task.execute();
		            	   
		            	adapter.notifyDataSetChanged();
		            	   
			           	   list.invalidateViews();
		            	   
		               }


		            });
	        
	        return convertView;
	    }
	}

	static class ViewHolder {
	    TextView text;
	    ImageView imageView;
	    
	}

	
	public class MyTask extends AsyncTask<Void, Void, Boolean>{
		
		ProgressDialog progress;
		int pos=1;

		public MyTask(int position){
			pos=position;
			
			
		}
		
        @Override
        protected void onPostExecute(Boolean result) {
		    progress.dismiss();
		    if (!result)
		    	Toast.makeText(activity, "تعذر تجهيز الملف .. حاول مرة اخرى", Toast.LENGTH_LONG).show();
		    
		    
    

        }
    
        @Override
        protected void onPreExecute() {
        	progress = ProgressDialog.show(activity, "",
                    "  جاري تجهيز الملف .. وقت الانتظار يتعلق بحجم السورة.. ", true, true);

                         
        }
        
        
       
    
        @Override
        protected Boolean doInBackground(Void... params) {
        	
       
        	
        	 // Any exception gives false, so onPostExecute dismisses the dialog and tells the user.
        	 try {
        	 		MediaPlayerActivity.initCurrentTrackInfo(pos , false);
        	 		    
        	 		     
        			 // On the first tap the time is set 91 seconds in the past, so the check below
        			 // gives 91 and the ad is shown at once.
        			 if(lastWallAd==null){
        				lastWallAd=Calendar.getInstance();
        		        lastWallAd.add(Calendar.SECOND, - 91);

    	 		    }
        			 
     			 
        			  
        		     Calendar todayDate = Calendar.getInstance();
        		     
        		    // Whole seconds since the last ad, cut by integer division: 90.9 s apart gives
        		    // 90, which is not above 90, so no ad.
        		    int NumberofSeconds=(int)((todayDate.getTimeInMillis() - lastWallAd.getTimeInMillis()) / 1000) ;
        		    
        			if (NumberofSeconds>90){
        				
        				// Automatic interstitials are switched off so only this explicit call
        				// shows one.
        				StartAppAd.disableAutoInterstitial();
        				// The player opens from the callbacks: after the ad is closed, or at once
        				// when no ad could be shown.
        				startAppAd.showAd(new AdDisplayListener() {
                             @Override
                             public void adHidden(Ad ad) {
                            	
        								 Intent intent = new Intent(NewsFragment.this.getActivity(),MediaPlayerActivity.class);
        		        	 		 		startActivity(intent);
        		        	 		 		
                            	
                             }
                             
                             @Override
                             public void adNotDisplayed(Ad arg0) {
                            	 // if there is no ad
                            	 Intent intent = new Intent(NewsFragment.this.getActivity(),MediaPlayerActivity.class);
         		        	 		 		startActivity(intent);
         		        	 		 		
         		        	 		 		// After a failed ad the time is put 90 seconds back,
         		        	 		 		// so a tap one second or more later passes the check
         		        	 		 		// again (1.5 s later gives 91), unless the reset after
         		        	 		 		// showAd runs after this callback.
         		        	 		 		lastWallAd=Calendar.getInstance();
                             	 		 		lastWallAd.add(Calendar.SECOND, - 90);
                            	 
                             }
                             
                             @Override
                             public void adDisplayed(Ad arg0) {
                             }
                             
                             @Override
                             public void adClicked(Ad arg0) {
                             }
                     });
        				
        			 // Marks now as the last ad time, so taps in the next 90 seconds open the
        			 // player directly.
        			 lastWallAd=Calendar.getInstance();
        				
        			}else{
        				
        				
        					Intent intent = new Intent(NewsFragment.this.getActivity(),MediaPlayerActivity.class);
	        	 		 	startActivity(intent);
	        	 		 		
        			
        				
        			} 
        			
        			
        		 
        	 	   
        	 	 

        	} catch (Exception e) {
        		return false;
        	}
        	
        	
        	return true;
			
		}
		
		/**
		 * True only when an active network exists and reports itself connected; no active network,
		 * or any exception during the lookup, gives false.
		 */
		boolean isOnline() {
		       boolean value=false;
		    try {
		    ConnectivityManager cm =
		        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo ni = cm.getActiveNetworkInfo();
		    if (ni == null) {
		         value=false;
		        // There are no active networks.
		    } else{
		        if (ni.isConnected())
		            value=true;
		        else
		            value= false;
		    }
		    } catch (Exception r) {
		        value=false;
		        }
		    return value;
		}
	

		

		
	}
	

	
	
}
