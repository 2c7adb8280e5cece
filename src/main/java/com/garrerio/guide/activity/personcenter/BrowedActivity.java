/*
 * Shows the locally stored browsing history as a list, or an empty-state placeholder when there is
 * none. The history is read from HistoryDbManager once, when the activity object is built.
 * initView sets up the title bar and the RecyclerView, then chooses between the placeholder and
 * the list based on that snapshot. Deleting a row removes it from the database first, and only if
 * that succeeds from the adapter. When the adapter runs out of rows, the placeholder takes over.
 * Pull-to-refresh and load-more are switched off, and their handlers only close the indicator
 * after two seconds.
 */
package com.garrerio.guide.activity.personcenter;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.HistoryGoodsAdapter;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.EmptyClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.HistoryGoodsEntity;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;

public class BrowedActivity extends BaseActivity
  implements OnRefreshListener, OnLoadMoreListener, ContentItemListener
{
  @Bind({R.id.title_view})
  TitleView titleView;
  @Bind({R.id.lt_content})
  FrameLayout ltContent;
  @Bind({R.id.lt_empty})
  EmptyView ltEmpty;
  @Bind({R.id.swipe_target})
  RecyclerView swipeTarget;
  @Bind({R.id.swipe_layout})
  SwipeToLoadLayout swipeToLoadLayout;
  /**
   * Read once during construction, before onCreate runs. Entries browsed later do not show up here
   * until the activity is created again.
   */
  private ArrayList<HistoryGoodsEntity> datas = HistoryDbManager.getInstance().getHistory();
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected int setLayoutResId()
  {
    return R.layout.activity_browed;
  }
  
  private void titleClicked()
  {
    finshActivity();
  }
  
  @Override
  protected void initView()
  {
    this.titleView.setTitle(getResources().getString(R.string.str_btn_browsed));
    this.titleView.setLeftBtn(new ViewClickListener()
    {
      @Override
      public void onViewClick(View v)
      {
        BrowedActivity.this.titleClicked();
      }
    });
    // A LinearLayoutManager lays rows out vertically by default. It has to be set before
    // _initView4Browsed attaches the adapter.
    this.swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
    this.swipeTarget.setItemAnimator(new DefaultItemAnimator());
    _initView4Browsed();
    // Both swipe gestures are disabled after setup, so the swipe layout here only hosts the list.
    this.swipeToLoadLayout.setLoadMoreEnabled(false);
    this.swipeToLoadLayout.setRefreshEnabled(false);
  }
  
  private void _initView4Browsed()
  {
    // Exactly one of the empty view and the content frame is shown. Tapping the empty view calls
    // finshForTopic.
    if (this.datas.size() == 0)
    {
      this.ltEmpty.setVisibility(View.VISIBLE);
      this.ltEmpty.setTipImage(R.mipmap.pic_liulan);
      this.ltEmpty.setTipMessage(R.string.str_brow_null);
      this.ltEmpty.setOnEmptyListener(new EmptyClickListener()
      {
        @Override
        public void onEmptyClick()
        {
          BrowedActivity.this.finshForTopic();
        }
      });
      this.ltContent.setVisibility(View.GONE);
    }
    else
    {
      this.ltEmpty.setVisibility(View.GONE);
      this.ltContent.setVisibility(View.VISIBLE);
      
      // The adapter reports taps and delete requests back through this activity's
      // ContentItemListener methods.
      HistoryGoodsAdapter adapter = new HistoryGoodsAdapter(this.datas, this, true);
      this.swipeTarget.setAdapter(adapter);
    }
  }
  
  @Override
  public void onLoadMore()
  {
    // Nothing is loaded here. The load-more indicator is simply turned off 2000 ms later, on the
    // UI thread via the view's handler.
    this.swipeToLoadLayout.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        BrowedActivity.this.swipeToLoadLayout.setLoadingMore(false);
      }
    }, 2000L);
  }
  
  @Override
  public void onRefresh()
  {
    // The refresh indicator is likewise cleared after 2000 ms, with no data reloaded.
    this.swipeToLoadLayout.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        BrowedActivity.this.swipeToLoadLayout.setRefreshing(false);
      }
    }, 2000L);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Clears any indicator still running when the screen is left, so it is not spinning on return.
    if (this.swipeToLoadLayout.isRefreshing()) {
      this.swipeToLoadLayout.setRefreshing(false);
    }
    if (this.swipeToLoadLayout.isLoadingMore()) {
      this.swipeToLoadLayout.setLoadingMore(false);
    }
  }
  
  @Override
  public void onItemClick(RecyclerView.Adapter adapter, int pos, ContentlistEntity item)
  {
    GuideUtils.navigateByType(this, item, 0, 0);
  }
  
  @Override
  public void onItemDelete(RecyclerView.Adapter adapter, int pos, ContentlistEntity item)
  {
    if (this.datas.size() > 0) {
      // The database delete runs first. If it returns false, the row stays in the adapter so the
      // screen and storage still match.
      if (HistoryDbManager.getInstance().deleteGoods(item.getContent_id()))
      {
        ((HistoryGoodsAdapter)adapter).removeEntity(item);
      }
      // Last entry removed: switch to the empty view
      if (adapter.getItemCount() == 0)
      {
        // The content frame is hidden explicitly, then showEmptyView shows the same tip text and
        // image used in _initView4Browsed.
        this.ltContent.setVisibility(View.GONE);
        showEmptyView(this.ltEmpty, R.string.str_brow_null, R.mipmap.pic_liulan);
      }
    }
  }
  
  @Override
  public void OnKeyEnter(TextView editText, int type, KeyEvent event) {}
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void cancelVolley() {}
}
