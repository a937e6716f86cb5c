/*
 * Hosts a two-page tab strip (an about page and the track list) with a banner ad, and handles the
 * options menu, the back key and a favorites picker. onCreate gives the pager its adapter,
 * attaches the tab indicator and opens on the last page. Picking a favorite runs MediaTask, which
 * prepares the track in the background and opens the player screen, or shows a toast on failure.
 * Refresh hands control to the splash screen and closes this activity, and Back asks before
 * exiting.
 */
package com.zenbeza.quranmahmodhosary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenbeza.quranmahmodhosary.db.FaivorteDataSource;
import com.zenbeza.quranmahmodhosary.db.TracksDataSource;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {
	
	   AboutFragment aboutFrg;
	   NewsFragment newsFrg;
	   ViewPager mPager;
	   PageIndicator mIndicator; 
	   Activity activity;
	   
	   /**
	    * The two tab titles; their count sets how many pages the adapter reports, and their order
	    * matches getItem, where index 0 is the about page and index 1 the track list.
	    */
	   public static final String[] CONTENT = new String[] { "   حول التطبيق  ", "  فهرس السور  ",};
	   
	   private AdView adView;
	   
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		   
		   super.onCreate(savedInstanceState);
		   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   setContentView(R.layout.simple_tabs);
		   
		  TestFragmentAdapter mAdapter = new TestFragmentAdapter(getSupportFragmentManager());
		  mPager=(ViewPager) findViewById(R.id.pager);
		  mPager.setAdapter(mAdapter);
		  activity=this;
		  mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		  // The indicator must get the pager only after the pager has its adapter, since it reads
		  // the page titles from that adapter.
		  mIndicator.setViewPager(mPager);
		  // With two titles getCount()-1 is 1, so the activity opens on the track list, not the
		  // about page.
		  mPager.setCurrentItem(mAdapter.getCount()-1);
		  adView = (AdView)this.findViewById(R.id.adView);
		  // Emulator runs are registered as test devices, so they receive test ads.
		  AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			        .build();
		  adView.loadAd(adRequest);
	  
 
    
	   }
	   
	   
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			super.onCreateOptionsMenu(menu);
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
			return true;
	    }
		
		 /**
		  * Lists the names in FaivorteDataSource.favMedia; the tapped index goes to MediaTask,
		  * which passes it to initCurrentTrackInfo with true and then opens the player.
		  */
		 public void trigerFaviroteMenu() {
		        
		        new AlertDialog.Builder(this)
			     .setTitle("الرجاء اختيار السورة للانتقال اليها")
			     .setItems(FaivorteDataSource.favMedia, new DialogInterface.OnClickListener() {
			                             
		         	
			          public void onClick(DialogInterface dialog, int which) {
		                   
		         	new MediaTask(which).execute();

		                                 
		                   }
		             }).show();
		             
		                     
		             
		            
		        }
		
		
		/**
		 * Opens a new tracks data source, runs the full track query and closes it, all on the
		 * calling thread.
		 */
		public void filltracks(int pos){
		        
		        TracksDataSource tracksDataSource=new TracksDataSource(this);
		        tracksDataSource.open();
		        
		        tracksDataSource.getAllTracks();
		        
		        tracksDataSource.close();
		        
		        
		}
		
		

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Handled items break out of the switch and reach return true, marking the selection
			// consumed; anything else goes to the default handler.
			switch (item.getItemId()) {
			case R.id.faivorte: {
				 trigerFaviroteMenu();
				 break;
			}
			
			case R.id.refresh: {
				// The static flag is set before Splash is launched, and this activity finishes so
				// Back cannot return to it.
				Splash.isFromUpdate=true;
				  Intent intent = new Intent(this,Splash.class);
			        startActivity(intent);
			        finish();
				 break;
			}
			
			case R.id.exit: {
				
				 finish();
				 break;
			}
			
			
	case R.id.aboutus:{
				
				
				new AlertDialog.Builder(this)
			    .setIcon(android.R.drawable.ic_dialog_info)
			    .setTitle("حول الشركة")
			     .setMessage("لمعرفة المزيد زوروا موقعنا على الانترنت \n www.publisher.example \nاو راسلونا على \n info@publisher.example")
			    .setNegativeButton("موافق",null)
			     .show();
				break;
				
				
			}

			default: {
				return super.onOptionsItemSelected(item);
			}
			}
			return true;
		}

	    
	    /**
	     * Only the positive button finishes the activity; the negative one has a null listener and
	     * just dismisses the dialog.
	     */
	    private void confirmExit() {
	                     
	            new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .setTitle("تأكيد الخروج")
	                .setMessage("هل تريد بالتأكيد الخروج من البرنامج")
	            .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                             finish();
	                    }

	    
	            })
	            .setNegativeButton("لا", null)
	            .show();
	           
	    }
	    
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	                
	                // Back is consumed by returning true, so the default back handling, which
	                // would finish the activity, does not run; the dialog decides instead.
	                if (keyCode== KeyEvent.KEYCODE_BACK) {
	                    confirmExit();
	                    return true;
	                  } else {
	                    return super.onKeyDown(keyCode, event);
	                  }
	                
	    }
	   
	   class TestFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	      private int mCount = CONTENT.length;

	     

	      public TestFragmentAdapter(FragmentManager fm) {
	         super(fm);
	      }

	      @Override
	      public Fragment getItem(int position) {
	    	  // Positions 0 and 1 build new fragments and keep them in the activity's fields; any
	    	  // other position gets an empty Fragment.
	    	  Fragment frg;
	    	  if(position==0){
	    	     aboutFrg=new AboutFragment();
	    	     frg=aboutFrg;
	    	  }
	    	  else if(position==1){
		    	     newsFrg=new NewsFragment();
		    	     frg=newsFrg;
		    	  }
	    	  
	    	  else
	    	     frg= new Fragment();
	    	  
		     return frg ;
	          
	      }

	      @Override
	      public CharSequence getPageTitle(int position) {
	         // The modulo keeps any position inside the title array, for example position 3 maps
	         // to index 1.
	         return CONTENT[position % CONTENT.length].toUpperCase();
	      }

	      

		@Override
		public int getIconResId(int index) {
			return 0;
		}


		@Override
		public int getCount() {
			return CONTENT.length;
		}
		
		public void setCount(int count) {
	         // Only counts from 1 to 10 are stored; others leave mCount untouched and trigger no
	         // refresh.
	         if (count > 0 && count <= 10) {
	            mCount = count;
	            notifyDataSetChanged();
	         }
	      }
	   }
	 
	   
	/**
	 * onPreExecute shows the progress dialog on the UI thread, doInBackground prepares the track
	 * and starts the player, and onPostExecute closes the dialog and reports failure.
	 */
	public class MediaTask extends AsyncTask<Void, Void, Boolean>{
		
		ProgressDialog progress;
		int pos=1;

		public MediaTask(int position){
			pos=position;
			
			
		}
		
        @Override
        protected void onPostExecute(Boolean result) {
		    // progress was set in onPreExecute, which AsyncTask runs before this method.
		    progress.dismiss();
		    if (!result)
		    	Toast.makeText(MainActivity.this, "تعذر تجهيز الملف .. حاول مرة اخرى", Toast.LENGTH_LONG).show();
    

        }
    
        @Override
        protected void onPreExecute() {
        	progress = ProgressDialog.show(MainActivity.this, "",
                    " جاري تجهيز الملف .. وقت الانتظار يتعلق بحجم السورة.. ", true, true);

                         
        }
    
        @Override
        protected Boolean doInBackground(Void... params) {
        	
        	 // Any exception gives false, so onPostExecute dismisses the dialog and tells the user.
        	 try {
         		// The index chosen in the favorites dialog, with true as the second argument;
         		// NewsFragment's task passes false.
         		MediaPlayerActivity.initCurrentTrackInfo(pos, true);
        		 Intent intent = new Intent(activity,MediaPlayerActivity.class);
        	 		startActivity(intent);
        	} catch (Exception e) {
        		return false;
        	}
        	
        	return true;
			
		}

		

		
	}

	

	 
}
