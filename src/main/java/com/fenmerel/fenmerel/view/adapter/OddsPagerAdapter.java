/*
 * Backs a sticky-header list of matches with their odds. Each match in TempCacheLib's selected
 * matches gets one header, showing serial, league, teams, issue, time and colour, and one item
 * that stacks a row per odds company. Both constructors copy the cached selection into mMatchList
 * and register a header click that opens MatchInfoMultiplePagersActivity for that match's mid.
 * getView first builds two default rows for fixed company names. If TempCacheLib.oddsCompanyMark
 * selects the Europe or Asia mode and that mode's company list is non-empty, it replaces them with
 * one row per listed company. Each build rewrites the shared name list and stores it in
 * TempCacheLib, and each click writes flag before using it as the Intent action.
 */
package com.fenmerel.fenmerel.view.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.bean.OddsListBean.DataBean.MatchsBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean.DataBean.MatchsBean.AsiasBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean.DataBean.MatchsBean.EuropesBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.utils.TimeUtil;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoMultiplePagersActivity;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Serves one header and one item per match at the same index. Because getHeaderId returns the
 * position, no two matches share a header, so every item sits under its own sticky header.
 */
public class OddsPagerAdapter extends BaseAdapter implements StickyListHeadersAdapter{
	/**
	 * Names of the company rows built by the latest getView call, in display order. It is cleared
	 * and refilled on each call and pushed into TempCacheLib, so the cached list reflects
	 * whichever position was bound last.
	 */
	private List<String> mOddsNames = new ArrayList<>();
    /**
     * Matches shown, indexed by list position; the header, the item and every click handler read
     * the same index from it.
     */
    private List<MatchsBean> mMatchList = new ArrayList<>();
	private StickyListHeadersListView mOdds_list;
	/**
	 * Last action string written before starting an activity: header, history or odds. Each click
	 * sets it and then copies it into the Intent action.
	 */
	private String flag = "";
	
	public OddsPagerAdapter(String oddsCompanyMark,
			StickyListHeadersListView odds_list) {
		mOdds_list = odds_list;
		// Copies the cached matches only when the cache holds at least one; otherwise mMatchList
		// stays empty and getCount returns 0. addAll copies the elements into this adapter's own
		// list, so later changes to the cached list itself do not appear here.
		if(TempCacheLib.getInstance().getSelectedmatchsBeens() != null && TempCacheLib.getInstance().getSelectedmatchsBeens().size() >0) {
			mMatchList.clear();
			mMatchList.addAll(TempCacheLib.getInstance().getSelectedmatchsBeens());
		}
		// itemPosition identifies the match because each header id equals its item position.
		mOdds_list.setOnHeaderClickListener(new OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
					int itemPosition, long headerId, boolean currentlySticky) {
				Intent intent = new Intent(MainActivity.mContext, MatchInfoMultiplePagersActivity.class);
				// The mid is read at click time, so it follows the current contents of mMatchList.
				String mid = mMatchList.get(itemPosition).getMid();
				flag = "header";
				// The same action-string scheme is used by the history and odds clicks in getView,
				// each with its own value.
				intent.setAction(flag);
				intent.putExtra("mid", mid);
				MainActivity.mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Unlike the other constructor, this one always replaces mMatchList with the cached selection
	 * without an empty check; the header click handler is the same.
	 */
	public OddsPagerAdapter(final StickyListHeadersListView odds_list) {
		mOdds_list = odds_list;
		List<MatchsBean> selectedMatchsBeens = null;
		if(null == TempCacheLib.getInstance().selectedMatchsBeens){
			selectedMatchsBeens = TempCacheLib.getInstance().getSelectedmatchsBeens();
		} else {
			selectedMatchsBeens = TempCacheLib.getInstance().getSelectedmatchsBeens();
		}
		mMatchList.clear();
		mMatchList.addAll(selectedMatchsBeens);
		mOdds_list.setOnHeaderClickListener(new OnHeaderClickListener() {
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
					int itemPosition, long headerId, boolean currentlySticky) {
				Intent intent = new Intent(MainActivity.mContext, MatchInfoMultiplePagersActivity.class);
				String mid = mMatchList.get(itemPosition).getMid();
				flag = "header";
				intent.setAction(flag);
				intent.putExtra("mid", mid);
				MainActivity.mContext.startActivity(intent);
			}
		});
	}
	/**
	 * View holder for a header, caching the findViewById lookups done once per inflated header
	 * view.
	 */
	class Holder {
		TextView tv_serial,tv_lname,tv_homeTeam,tv_awayTeam,tv_issue,tv_time,tv_company;
		RelativeLayout rl_top;
	}
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates and binds a Holder only for a fresh view; a recycled convertView already
		// carries its Holder as a tag from an earlier call.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_odds_list_header, null);
			holder = new Holder();
			holder.tv_serial = (TextView) convertView.findViewById(R.id.serial);
			holder.tv_lname = (TextView) convertView.findViewById(R.id.lname);
			holder.tv_homeTeam = (TextView) convertView.findViewById(R.id.homeTeam);
			holder.tv_awayTeam = (TextView) convertView.findViewById(R.id.awayTeam);
			holder.tv_issue = (TextView) convertView.findViewById(R.id.issue);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.rl_top = (RelativeLayout) convertView.findViewById(R.id.top);
			holder.tv_company = (TextView) convertView.findViewById(R.id.oddsCompanies);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Both the issue and the time strings are derived from the match's mtime through TimeUtil.
		String issue = TimeUtil.getMatchIssue(mMatchList.get(position).getMtime());
		String time = TimeUtil.getIssueTime(mMatchList.get(position).getMtime());
		holder.tv_serial.setText(mMatchList.get(position).getSerial());
		holder.tv_lname.setText(mMatchList.get(position).getLname());
		holder.tv_homeTeam.setText(mMatchList.get(position).getHome());
		holder.tv_awayTeam.setText(mMatchList.get(position).getAway());
		holder.tv_issue.setText(issue);
		holder.tv_time.setText(time);
		// getColor must supply the colour without a leading #, e.g. "ff0000" becomes "#ff0000";
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		holder.rl_top.setBackgroundColor(Color.parseColor("#"+mMatchList.get(position).getColor()));
		// Every header shows the same global mark from TempCacheLib rather than a value from the
		// match.
		holder.tv_company.setText(TempCacheLib.getInstance().oddsCompanyMark);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// A distinct id for each position gives each match its own header.
		return position;
	}

	@Override
	public int getCount() {
		return mMatchList == null ? 0 : mMatchList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Builds a fresh item on every call and ignores convertView, so each bind inflates all
		// rows again. The match's two odds lists feed the default rows and the mode-specific rows.
		List<EuropesBean> europes = mMatchList.get(position).getEuropes();
		List<AsiasBean> asias = mMatchList.get(position).getAsias();
		
		// Vertical container that receives one inflated row per company.
		final LinearLayout ll = new LinearLayout(parent.getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		
		// Default rows; replaced below when a company set is selected for the current mark
		View bet365 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_odds_list_item, null);
		TextView oddsCompaniesName = (TextView) bet365.findViewById(R.id.oddsCompaniesName);
		TextView initWin = (TextView) bet365.findViewById(R.id.initWin);
		TextView initDraw = (TextView) bet365.findViewById(R.id.initDraw);
		TextView initLost = (TextView) bet365.findViewById(R.id.initLost);
		TextView lastWin = (TextView) bet365.findViewById(R.id.lastWin);
		TextView lastDraw = (TextView) bet365.findViewById(R.id.lastDraw);
		TextView lastLost = (TextView) bet365.findViewById(R.id.lastLost);
		TextView history = (TextView) bet365.findViewById(R.id.history);
		LinearLayout ll_odds = (LinearLayout) bet365.findViewById(R.id.ll_odds);
		oddsCompaniesName.setText("bet 365");
		// Clearing the shared name list starts a new record for this position; each default name
		// is added as its row is built.
		mOddsNames.clear();
		mOddsNames.add("bet 365");
		// Only entries whose company name equals the row's name fill the row. With no match, the
		// row keeps the layout's default text and gets no click listeners. With duplicates, the
		// last entry overwrites the texts and listeners.
		for (final EuropesBean europe : europes) {
			if("bet 365".equals(europe.getCompany().getName())) { 
				final double win = europe.getInit().getWin();
				initWin.setText(win+"");
				double draw = europe.getInit().getDraw();
				initDraw.setText(draw+"");
				double lost = europe.getInit().getLost();
				initLost.setText(lost+"");
				double win2 = europe.getLast().getWin();
				lastWin.setText(win2+"");
				// Latest odds are coloured against the opening ones. For example, init win 1.80
				// with last 1.95 turns red, last 1.70 takes the other fixed colour, and equal
				// values keep the layout colour.
				if(win2 > win) {
					lastWin.setTextColor(Color.RED);
				} else if (win2<win) {
					lastWin.setTextColor(Color.parseColor("#067f14"));
				}
				double draw2 = europe.getLast().getDraw();
				lastDraw.setText(draw2+"");
				if(draw2 > draw) {
					lastDraw.setTextColor(Color.RED);
				} else if (draw2<draw) {
					lastDraw.setTextColor(Color.parseColor("#067f14"));
				}
				double lost2 = europe.getLast().getLost();
				lastLost.setText(lost2+"");
				if(lost2 > lost) {
					lastLost.setTextColor(Color.RED);
				} else if (lost2<lost) {
					lastLost.setTextColor(Color.parseColor("#067f14"));
				}
				history.setText("查看");
				history.setTextColor(Color.parseColor("#ff8b19"));
				// position is final so the listener can look up the match's mid when tapped.
				history.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						flag = "history";
						String mid = mMatchList.get(position).getMid();
						Intent intent = new Intent(MainActivity.mContext, MatchInfoActivity.class);
						intent.setAction(flag);
						intent.putExtra("mid", mid);
						// The company id for this default row is a fixed string rather than a
						// value taken from the bean.
						intent.putExtra("cid", "30");
						MainActivity.mContext.startActivity(intent);
					}
				});
				// Tapping the odds area opens the same activity as history, but with the odds
				// action.
				ll_odds.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						flag = "odds";
						  String mid = mMatchList.get(position).getMid();
						  Intent intent = new  Intent(MainActivity.mContext,  MatchInfoActivity.class);
						  intent.setAction(flag);
						  intent.putExtra("mid", mid);
						  intent.putExtra("cid", "30");
						  MainActivity.mContext.startActivity(intent);
					}
				});
			}
		}
		
		// Second default row, built like the first but for the second fixed company name and with
		// its own fixed cid.
		View willian = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_odds_list_item, null);
		TextView oddsCompaniesName_willian = (TextView) willian.findViewById(R.id.oddsCompaniesName);
		TextView initWin_willian = (TextView) willian.findViewById(R.id.initWin);
		TextView initDraw_willian = (TextView) willian.findViewById(R.id.initDraw);
		TextView initLost_willian = (TextView) willian.findViewById(R.id.initLost);
		TextView lastWin_willian = (TextView) willian.findViewById(R.id.lastWin);
		TextView lastDraw_willian = (TextView) willian.findViewById(R.id.lastDraw);
		TextView lastLost_willian = (TextView) willian.findViewById(R.id.lastLost);
		TextView history_willian = (TextView) willian.findViewById(R.id.history);
		LinearLayout ll_odds_willian = (LinearLayout) willian.findViewById(R.id.ll_odds);
		oddsCompaniesName_willian.setText("威廉");
		mOddsNames.add("威廉");
		for (final EuropesBean europe : europes) {
			if("威廉".equals(europe.getCompany().getName())) { 
				final double win = europe.getInit().getWin();
				initWin_willian.setText(win+"");
				double draw = europe.getInit().getDraw();
				initDraw_willian.setText(draw+"");
				double lost = europe.getInit().getLost();
				initLost_willian.setText(lost+"");
				double win2 = europe.getLast().getWin();
				lastWin_willian.setText(win2+"");
				if(win2 > win) {
					lastWin_willian.setTextColor(Color.RED);
				} else if (win2<win) {
					lastWin_willian.setTextColor(Color.parseColor("#067f14"));
				}
				double draw2 = europe.getLast().getDraw();
				lastDraw_willian.setText(draw2+"");
				if(draw2 > draw) {
					lastDraw_willian.setTextColor(Color.RED);
				} else if (draw2<draw) {
					lastDraw_willian.setTextColor(Color.parseColor("#067f14"));
				}
				double lost2 = europe.getLast().getLost();
				lastLost_willian.setText(lost2+"");
				if(lost2 > lost) {
					lastLost_willian.setTextColor(Color.RED);
				} else if (lost2<lost) {
					lastLost_willian.setTextColor(Color.parseColor("#067f14"));
				}
				history_willian.setText("查看");
				history_willian.setTextColor(Color.parseColor("#ff8b19"));
				history_willian.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						flag = "history";
						String mid = mMatchList.get(position).getMid();
						Intent intent = new Intent(MainActivity.mContext, MatchInfoActivity.class);
						intent.setAction(flag);
						intent.putExtra("mid", mid);
						intent.putExtra("cid", "451");
						MainActivity.mContext.startActivity(intent);
					}
				});
				ll_odds_willian.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						flag = "odds";
						  String mid = mMatchList.get(position).getMid();
						  Intent intent = new  Intent(MainActivity.mContext,  MatchInfoActivity.class);
						  intent.setAction(flag);
						  intent.putExtra("mid", mid);
						  intent.putExtra("cid", "451");
						  MainActivity.mContext.startActivity(intent);
					}
				});
			}
		}
		// Both default rows and their names are recorded before the mode check, so they remain
		// when no mode list applies.
		ll.addView(bet365);
		ll.addView(willian);
		TempCacheLib.getInstance().setOddsNames(mOddsNames);
		
		// At most one of the two branches below runs, since the mark cannot equal both strings.
		String mark = TempCacheLib.getInstance().oddsCompanyMark;
		// Europe mode discards the default rows and names and rebuilds them as one row per listed
		// name, in list order. For example, the list [A, B, C] gives rows A, B, C and the names
		// [A, B, C].
		if("欧赔".equals(mark) && TempCacheLib.getInstance().getOddsCompanies_Europe() != null && TempCacheLib.getInstance().getOddsCompanies_Europe().size() > 0) {
			ll.removeAllViews();
			mOddsNames.clear();
			for (int j = 0; j < TempCacheLib.getInstance().getOddsCompanies_Europe().size(); j++) {
				View oddsItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_odds_list_item, null);
				TextView oddsCompaniesName1 = (TextView) oddsItem.findViewById(R.id.oddsCompaniesName);
				TextView initWin1 = (TextView) oddsItem.findViewById(R.id.initWin);
				TextView initDraw1 = (TextView) oddsItem.findViewById(R.id.initDraw);
				TextView initLost1 = (TextView) oddsItem.findViewById(R.id.initLost);
				TextView lastWin1 = (TextView) oddsItem.findViewById(R.id.lastWin);
				TextView lastDraw1 = (TextView) oddsItem.findViewById(R.id.lastDraw);
				TextView lastLost1 = (TextView) oddsItem.findViewById(R.id.lastLost);
				TextView history1 = (TextView) oddsItem.findViewById(R.id.history);
				LinearLayout ll_odds1 = (LinearLayout) oddsItem.findViewById(R.id.ll_odds);
				oddsCompaniesName1.setText(TempCacheLib.getInstance().getOddsCompanies_Europe().get(j));
				
				for (final EuropesBean europe : europes) {
					// Each listed name is matched against the match's Europe entries. A name
					// absent from them still yields a row, with the layout's default text and no
					// listeners.
					if(TempCacheLib.getInstance().getOddsCompanies_Europe().get(j).equals(europe.getCompany().getName())) {
						final double win = europe.getInit().getWin();
						initWin1.setText(win+"");
						double draw = europe.getInit().getDraw();
						initDraw1.setText(draw+"");
						double lost = europe.getInit().getLost();
						initLost1.setText(lost+"");
						double win2 = europe.getLast().getWin();
						lastWin1.setText(win2+"");
						if(win2 > win) {
							lastWin1.setTextColor(Color.RED);
						} else if (win2<win) {
							lastWin1.setTextColor(Color.parseColor("#067f14"));
						}
						double draw2 = europe.getLast().getDraw();
						lastDraw1.setText(draw2+"");
						if(draw2 > draw) {
							lastDraw1.setTextColor(Color.RED);
						} else if (draw2<draw) {
							lastDraw1.setTextColor(Color.parseColor("#067f14"));
						}
						double lost2 = europe.getLast().getLost();
						lastLost1.setText(lost2+"");
						if(lost2 > lost) {
							lastLost1.setTextColor(Color.RED);
						} else if (lost2<lost) {
							lastLost1.setTextColor(Color.parseColor("#067f14"));
						}
						history1.setText("查看");
						history1.setTextColor(Color.parseColor("#ff8b19"));
						history1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								flag = "history";
								String mid = mMatchList.get(position).getMid();
								Intent intent = new Intent(MainActivity.mContext, MatchInfoActivity.class);
								intent.setAction(flag);
								intent.putExtra("mid", mid);
								// Unlike the default rows, the cid here comes from the matched
								// entry's company.
								intent.putExtra("cid", ""+europe.getCompany().getCid());
								MainActivity.mContext.startActivity(intent);
							}
						});
						ll_odds1.setOnClickListener(new OnClickListener() {
							  @Override
							  public void onClick(View v) {
								  flag = "odds";
								  String mid = mMatchList.get(position).getMid();
								  Intent intent = new  Intent(MainActivity.mContext,  MatchInfoActivity.class);
								  intent.setAction(flag);
								  intent.putExtra("mid", mid);
								  intent.putExtra("cid", ""+europe.getCompany().getCid());
								  MainActivity.mContext.startActivity(intent);
							  }
						});
					}
				}
				
				mOddsNames.add(TempCacheLib.getInstance().getOddsCompanies_Europe().get(j));
				// Stored after each row, so the cache holds the growing list; after the last row
				// it equals the full set of row names.
				TempCacheLib.getInstance().setOddsNames(mOddsNames);
				ll.addView(oddsItem);
			}
		}
				
		// Asia mode mirrors the Europe branch but reads the Asia company list and the match's Asia
		// entries.
		if("亚盘".equals(mark) && TempCacheLib.getInstance().getOddsCompanies_Asia() != null && TempCacheLib.getInstance().getOddsCompanies_Asia().size() > 0) {
			ll.removeAllViews();
			mOddsNames.clear();
			for (int j = 0; j < TempCacheLib.getInstance().getOddsCompanies_Asia().size(); j++) {
				View oddsItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_odds_list_item, null);
				TextView oddsCompaniesName1 = (TextView) oddsItem.findViewById(R.id.oddsCompaniesName);
				TextView initWin1 = (TextView) oddsItem.findViewById(R.id.initWin);
				TextView initDraw1 = (TextView) oddsItem.findViewById(R.id.initDraw);
				TextView initLost1 = (TextView) oddsItem.findViewById(R.id.initLost);
				TextView lastWin1 = (TextView) oddsItem.findViewById(R.id.lastWin);
				TextView lastDraw1 = (TextView) oddsItem.findViewById(R.id.lastDraw);
				TextView lastLost1 = (TextView) oddsItem.findViewById(R.id.lastLost);
				TextView history1 = (TextView) oddsItem.findViewById(R.id.history);
				LinearLayout ll_odds1 = (LinearLayout) oddsItem.findViewById(R.id.ll_odds);
				oddsCompaniesName1.setText(TempCacheLib.getInstance().getOddsCompanies_Asia().get(j));
				
				for (final AsiasBean asia : asias) {
					if(TempCacheLib.getInstance().getOddsCompanies_Asia().get(j).equals(asia.getCompany().getName())) {
						final double win = asia.getInit().getWin();
						initWin1.setText(win+"");
						// In Asia entries the middle value is text, so it is shown as it is and
						// cannot be compared numerically.
						String init_draw = asia.getInit().getDraw();
						initDraw1.setText(init_draw+"");
						double lost1 = asia.getInit().getLost();
						initLost1.setText(lost1+"");
						
						// The bet values are read only to colour the middle column; e.g. init 0.5
						// with last 0.75 makes it red.
						double init_bet = asia.getInit().getBet();
						
						double win2 = asia.getLast().getWin();
						double last_bet = asia.getLast().getBet();
						lastWin1.setText(win2+"");
						if(win2 > win) {
							lastWin1.setTextColor(Color.RED);
						} else if (win2<win) {
							lastWin1.setTextColor(Color.parseColor("#067f14"));
						}
						String draw2 = asia.getLast().getDraw();
						lastDraw1.setText(draw2+"");
						// The handicap column is coloured by the change in bet, not by the draw text
						if(last_bet > init_bet) {
							lastDraw1.setTextColor(Color.RED);
						} else if (last_bet<init_bet) {
							lastDraw1.setTextColor(Color.parseColor("#067f14"));
						}
						double lost2 = asia.getLast().getLost();
						lastLost1.setText(lost2+"");
						// The third column compares the latest value against the opening value
						// held in lost1.
						if(lost2 > lost1) {
							lastLost1.setTextColor(Color.RED);
						} else if (lost2<lost1) {
							lastLost1.setTextColor(Color.parseColor("#067f14"));
						}
						history1.setText("查看");
						history1.setTextColor(Color.parseColor("#ff8b19"));
						history1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								flag = "history";
								String mid = mMatchList.get(position).getMid();
								Intent intent = new Intent(MainActivity.mContext, MatchInfoActivity.class);
								intent.setAction(flag);
								intent.putExtra("mid", mid);
								intent.putExtra("cid", ""+asia.getCompany().getCid());
								MainActivity.mContext.startActivity(intent);
							}
						});
						ll_odds1.setOnClickListener(new OnClickListener() {
							  @Override
							  public void onClick(View v) {
								  flag = "odds";
								  String mid = mMatchList.get(position).getMid();
								  Intent intent = new  Intent(MainActivity.mContext,  MatchInfoActivity.class);
								  intent.setAction(flag);
								  intent.putExtra("mid", mid);
								  intent.putExtra("cid", ""+asia.getCompany().getCid());
								  MainActivity.mContext.startActivity(intent);
							  }
						});
					}
				}
				
				mOddsNames.add(TempCacheLib.getInstance().getOddsCompanies_Asia().get(j));
				TempCacheLib.getInstance().setOddsNames(mOddsNames);
				ll.addView(oddsItem);
			}
		}
		// The returned container holds either the two default rows or the rows of the active
		// mode's company list.
		return ll;
	}
}
