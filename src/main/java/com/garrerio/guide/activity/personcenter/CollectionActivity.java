/*
 * Shows the user's collected items in three tabs, each a ListFragment inside a pager that cannot
 * be swiped, with a cursor image under the tab row. Tapping a tab sets the pager page. The pager's
 * listener then calls move, which animates the cursor. setSelected highlights the tab and reshapes
 * the cursor corners, and currIndex is the shared record of the active tab. Deleting an item posts
 * a request tagged "CollectionActivity", the tag cancelVolley cancels. On success the item is
 * removed from the list adapter, and the tab reloads when its list becomes empty.
 */
package com.garrerio.guide.activity.personcenter;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.ListAdapter;
import com.garrerio.guide.adapter.viewpager.ListPagerAdapter;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.PagelistEntity;
import com.garrerio.guide.fragment.ListFragment;
import com.garrerio.guide.widget.CustomViewPager;
import com.garrerio.guide.widget.LoadingDialog;
import com.garrerio.guide.widget.RoundAngleImageView;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionActivity
  extends BaseActivity
  implements ContentItemListener, ListClickListener
{
  private static final String CANCEL_TAG = "CollectionActivity";
  @Bind({R.id.title_view})
  TitleView titleView;
  @Bind({R.id.img_cursor})
  RoundAngleImageView imgCursor;
  @Bind({R.id.txt_goods})
  TextView txtGoods;
  @Bind({R.id.txt_strategy})
  TextView txtStrategy;
  @Bind({R.id.txt_theme})
  TextView txtTheme;
  @Bind({R.id.view_pager})
  CustomViewPager viewPager;
  /**
   * Active tab, 0 to 2. move uses it as the animation's start point, and the delete callback uses
   * it to pick the fragment to reload.
   */
  private int currIndex = 0;
  /**
   * Left margin that centres the cursor within one tab. Set in initCusor and used by move to
   * compute the step between tabs.
   */
  private float offset;
  /**
   * Cursor width in pixels as read in initCusor. getWidth returns 0 if the view has not been laid
   * out yet.
   */
  private int bmpW;
  /**
   * Pager pages in tab order, so a tab index is also an index into this list.
   */
  private ArrayList<Fragment> fragments = new ArrayList();
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected int setLayoutResId()
  {
    return R.layout.activity_collection;
  }
  
  @Override
  public void cancelVolley()
  {
    RequestClient.getInstance().cancelRequest("CollectionActivity");
  }
  
  @Override
  public void OnKeyEnter(TextView editText, int type, KeyEvent event) {}
  
  private void titleClicked()
  {
    finshActivity();
  }
  
  @Override
  protected void initView()
  {
    this.titleView.setTitle(getResources().getString(R.string.str_btn_collection));
    this.titleView.setLeftBtn(new ViewClickListener()
    {
      @Override
      public void onViewClick(View v)
      {
        CollectionActivity.this.titleClicked();
      }
    });
    // initCusor must run before initViewPager registers the page listener, because move depends on
    // offset and bmpW. setCurrentItem(0) runs before the listener is added, so it does not trigger
    // move.
    initTextView();
    initCusor();
    initViewPager();
  }
  
  private void initTextView()
  {
    // Tab indices 0, 1 and 2 match the order of the fragments added in initViewPager.
    this.txtGoods.setOnClickListener(new TabClickListener(0));
    this.txtStrategy.setOnClickListener(new TabClickListener(1));
    this.txtTheme.setOnClickListener(new TabClickListener(2));
    setSelected(this.currIndex);
  }
  
  /**
   * Marks one label selected and rounds the cursor's outer corners: the first two corner arguments
   * for tab 0, the last two for tab 2, and none for the middle tab. Any index other than 1 or 2 is
   * highlighted as tab 0, but is still stored in currIndex.
   */
  private void setSelected(int index)
  {
    if (index == 1)
    {
      this.txtGoods.setSelected(false);
      this.txtStrategy.setSelected(true);
      this.txtTheme.setSelected(false);
      this.imgCursor.reSetRound(0, 0, 0, 0);
    }
    else if (index == 2)
    {
      this.txtGoods.setSelected(false);
      this.txtStrategy.setSelected(false);
      this.txtTheme.setSelected(true);
      this.imgCursor.reSetRound(0, 0, DimenUtils.getDimen2dp(), DimenUtils.getDimen2dp());
    }
    else
    {
      this.txtGoods.setSelected(true);
      this.txtStrategy.setSelected(false);
      this.txtTheme.setSelected(false);
      this.imgCursor.reSetRound(DimenUtils.getDimen2dp(), DimenUtils.getDimen2dp(), 0, 0);
    }
    this.currIndex = index;
  }
  
  @Override
  public void onItemClick(RecyclerView.Adapter adapter, int pos, ContentlistEntity item)
  {
    GuideUtils.navigateByType(this, item, 0, 0);
  }
  
  @Override
  public void onItemDelete(RecyclerView.Adapter adapter, int pos, ContentlistEntity item)
  {
    Logger.log("item:" + item.getName() + "   type:" + item.getType());
    // The dialog is shown before the request is sent and hidden in either response callback.
    delCollect(item, getLoadingDialog(), adapter);
  }
  
  private void initCusor()
  {
    this.bmpW = this.imgCursor.getWidth();
    
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int widthPixels = dm.widthPixels;
    // Horizontal offset that centers the cursor within one of the three tabs
    this.offset = (((widthPixels - DimenUtils.getDimen16dp() * 2) / 3.0F - this.bmpW) / 2.0F);
    Matrix matrix = new Matrix();
    // Shifts the drawn cursor image right by offset, inside its own view.
    matrix.postTranslate(this.offset, 0.0F);
    this.imgCursor.setImageMatrix(matrix);
  }
  
  private void initViewPager()
  {
    // Each fragment gets its own type code (11, 12, 13 for tabs 0, 1, 2), while loadTab later
    // receives the tab index instead.
    this.fragments.add(ListFragment.newInstance(11, new PagelistEntity(), true));
    this.fragments.add(ListFragment.newInstance(12, new PagelistEntity(), true));
    this.fragments.add(ListFragment.newInstance(13, new PagelistEntity(), true));
    
    // An empty title list is passed to the pager adapter, so no page titles are supplied.
    this.viewPager.setAdapter(new ListPagerAdapter(getSupportFragmentManager(), this.fragments, new ArrayList()));
    this.viewPager.setCurrentItem(0);
    this.viewPager.addOnPageChangeListener(new PageChangeListener());
    // Swiping is turned off, so the page only changes when a tab tap calls setCurrentItem.
    this.viewPager.setCanScroll(false);
  }
  
  public class PageChangeListener
    implements ViewPager.OnPageChangeListener
  {
    public PageChangeListener() {}
    
    @Override
    public void onPageScrollStateChanged(int state) {}
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    
    @Override
    public void onPageSelected(int position)
    {
      CollectionActivity.this.move(position);
    }
  }
  
  /**
   * Slides the cursor from the current tab to index over 200 ms. One tab step is 2 × offset +
   * bmpW. With offset 64 and bmpW 200, that is 328 px, so moving from tab 0 to tab 2 animates from
   * 0 to 656. The start uses the old currIndex because the animation positions are measured from
   * the view's laid-out spot. setFillAfter holds the end position, since a view animation does not
   * move the view itself.
   */
  private void move(int index)
  {
    // The corners are squared off for the slide. setSelected at the end rounds them again for the
    // destination tab.
    this.imgCursor.reSetRound(0, 0, 0, 0);
    float offsetTemp = 2.0F * this.offset + this.bmpW;
    TranslateAnimation animation = new TranslateAnimation(this.currIndex * offsetTemp, offsetTemp * index, 0.0F, 0.0F);
    this.currIndex = index;
    animation.setFillAfter(true);
    animation.setDuration(200L);
    this.imgCursor.startAnimation(animation);
    setSelected(index);
  }
  
  private class TabClickListener
    implements View.OnClickListener
  {
    private int tabIndex = 0;
    
    public TabClickListener(int index)
    {
      this.tabIndex = index;
    }
    
    @Override
    public void onClick(View v)
    {
      // When the page actually changes, onPageSelected runs move. The direct setSelected call then
      // repeats the highlight, and it is also the only update when the tapped tab is already
      // showing.
      if (CollectionActivity.this.viewPager != null)
      {
        CollectionActivity.this.viewPager.setCurrentItem(this.tabIndex);
        CollectionActivity.this.setSelected(this.tabIndex);
      }
    }
  }
  
  @Override
  public void onListTitleClick(String pageId, BlockEntity info) {}
  
  @Override
  public void onListContentClick(int style, ContentlistEntity info) {}
  
  /**
   * Posts content_id and type to the collect-delete endpoint under the same tag that cancelVolley
   * cancels.
   */
  private void delCollect(final ContentlistEntity item, final LoadingDialog dialog, final RecyclerView.Adapter adapter)
  {
    String url = ApiUrls.collectDeleteUrl();
    if (dialog != null) {
      dialog.show();
    }
    
    Map<String, String> params = new HashMap();
    params.put("content_id", item.getContent_id());
    params.put("type", item.getType() + "");
    RequestClient.getInstance().post("CollectionActivity", url, 0, params, null, new JsonItemListener()
    {
      @Override
      public void onItemView(int requestId, ViewGroup v, View convertView) {}
      
      @Override
      public void onJsonItem(int requestId, JSONObject jsonObject)
      {
        assert (dialog != null);
        dialog.hide();
        
        // A non-empty success field means the delete was accepted and its text is shown. If the
        // field is missing or empty, the list is left unchanged.
        String message = jsonObject.getString("success");
        if (!TextUtils.isEmpty(message))
        {
          ToastUtil.showToast(message);
          ((ListAdapter)adapter).removeItem(item);
          // List became empty: reload the current tab
          if ((adapter.getItemCount() == 0) && 
            (CollectionActivity.this.currIndex < CollectionActivity.this.fragments.size()))
          {
            // Reloads the fragment of the tab now showing, after checking that currIndex is within
            // the fragments list.
            Fragment fragment = CollectionActivity.this.fragments.get(CollectionActivity.this.currIndex);
            if ((fragment instanceof ListFragment)) {
              ((ListFragment)fragment).loadTab(CollectionActivity.this.currIndex);
            }
          }
        }
      }
      
      // On error, the dialog is only hidden; no message is shown and the item stays in the list.
      @Override
      public void onItemEvent(int requestId, int code, Object jsonObject)
      {
        assert (dialog != null);
        dialog.hide();
      }
    });
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
