/*
 * Lets the user pick which odds companies to show, in one of two groups whose tabs are marked "欧赔"
 * and "亚盘". Each group's choices are kept in its own list. onCreate opens on the group saved in
 * TempCacheLib.oddsCompanyMark and preselects the names returned by getOddsNames. Clicking a
 * company label toggles it in its group's list, using the label's text as the key. The complete
 * button is enabled only while the visible group's list is non-empty; pressing it writes the mark
 * and both lists back to TempCacheLib and tells the odds pager to refresh.
 */
package com.fenmerel.fenmerel.view.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.view.base.App;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.pages.OddsPager;

import java.util.ArrayList;
import java.util.List;

public class OddsCompaniesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ou_bet365)
    TextView ouBet365;
    @BindView(R.id.ou_bwin)
    TextView ouBwin;
    @BindView(R.id.ou_weilian)
    TextView ouWeilian;
    @BindView(R.id.ou_yishengbo)
    TextView ouYishengbo;
    @BindView(R.id.ou_weide)
    TextView ouWeide;
    @BindView(R.id.ya_bet365)
    TextView yaBet365;
    @BindView(R.id.ya_aomen)
    TextView yaAomen;
    @BindView(R.id.ya_libo)
    TextView yaLibo;
    @BindView(R.id.ya_yishengbo)
    TextView yaYishengbo;
    @BindView(R.id.ya_weide)
    TextView yaWeide;
    @BindView(R.id.ou_aomen)
    TextView ouAomen;
    @BindView(R.id.tv_ou)
    TextView tvOu;
    @BindView(R.id.tv_ya)
    TextView tvYa;
    @BindView(R.id.tv_odds)
    TextView tvOdds;
    @BindView(R.id.ou_libo)
    TextView ouLibo;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.ll_ou)
    LinearLayout llOu;
    @BindView(R.id.ll_ya)
    LinearLayout llYa;
    /**
     * Selected names for the 欧赔 group, kept free of duplicates by contains checks. The strings
     * must equal the label texts, because clicks toggle entries by getText().
     */
    private List<String> ou = new ArrayList<>();
    /**
     * Selected names for the 亚盘 group. This list is independent of ou, so one name can be selected
     * in both groups.
     */
    private List<String> ya = new ArrayList<>();
    /**
     * Records which group is shown and will be saved on complete. It starts at 欧赔, and onCreate
     * switches it when the saved mark differs.
     */
    private String oddsCompaniesMark = "欧赔";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odds_companies);
        ButterKnife.bind(this);

        // Any saved mark other than 欧赔, including null, opens the 亚盘 group.
        if ("欧赔".equals(TempCacheLib.getInstance().oddsCompanyMark)) {
            tvOu.setSelected(true);
            tvOu.setTextColor(getResources().getColor(R.color.main));
            tvYa.setSelected(false);
            tvYa.setTextColor(getResources().getColor(R.color.title));
            llOu.setVisibility(View.VISIBLE);
            llYa.setVisibility(View.GONE);
            tvYa.setSelected(false);
            // Only the opening group's list is seeded. complete writes both lists, so the other
            // group is saved with only what the user toggles in it here.
            List<String> oddsNames = TempCacheLib.getInstance().getOddsNames();
            for (int i = 0; i < oddsNames.size(); i++) {
                if (!ou.contains(oddsNames.get(i))) {
                    ou.add(oddsNames.get(i));
                }
                // Checked inside the loop after each add, so with any names present the button
                // ends up enabled. With an empty saved list the loop never runs, and the button
                // keeps its layout state.
                if (ou.size() > 0) {
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.title));
                } else {
                    complete.setEnabled(false);
                    complete.setTextColor(getResources().getColor(R.color.complete));
                }

                // A name matching no case is still stored in ou but highlights no label. This
                // group has seven labels, against five in the 亚盘 group.
                switch (oddsNames.get(i)) {
                    case "bet 365":
                        ouBet365.setSelected(true);
                        ouBet365.setTextColor(Color.WHITE);
                        break;
                    case "bwin":
                        ouBwin.setSelected(true);
                        ouBwin.setTextColor(Color.WHITE);
                        break;
                    case "澳门":
                        ouAomen.setSelected(true);
                        ouAomen.setTextColor(Color.WHITE);
                        break;
                    case "立博":
                        ouLibo.setSelected(true);
                        ouLibo.setTextColor(Color.WHITE);
                        break;
                    case "威廉":
                        ouWeilian.setSelected(true);
                        ouWeilian.setTextColor(Color.WHITE);
                        break;
                    case "易胜博":
                        ouYishengbo.setSelected(true);
                        ouYishengbo.setTextColor(Color.WHITE);
                        break;
                    case "韦德":
                        ouWeide.setSelected(true);
                        ouWeide.setTextColor(Color.WHITE);
                        break;
                }
            }
        } else {
            // Switching the mark here means complete saves the 亚盘 group unless the user taps the
            // other tab.
            oddsCompaniesMark = "亚盘";
            tvOu.setSelected(false);
            tvOu.setTextColor(getResources().getColor(R.color.title));
            tvYa.setSelected(true);
            tvYa.setTextColor(getResources().getColor(R.color.main));
            llOu.setVisibility(View.GONE);
            llYa.setVisibility(View.VISIBLE);
            List<String> oddsNames = TempCacheLib.getInstance().getOddsNames();
            for (int i = 0; i < oddsNames.size(); i++) {
                if (!ya.contains(oddsNames.get(i))) {
                    ya.add(oddsNames.get(i));
                }
                if (ya.size() > 0) {
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.title));
                } else {
                    complete.setEnabled(false);
                    complete.setTextColor(getResources().getColor(R.color.complete));
                }
                switch (oddsNames.get(i)) {
                    case "bet 365":
                        yaBet365.setSelected(true);
                        yaBet365.setTextColor(Color.WHITE);
                        break;
                    case "澳门":
                        yaAomen.setSelected(true);
                        yaAomen.setTextColor(Color.WHITE);
                        break;
                    case "立博":
                        yaLibo.setSelected(true);
                        yaLibo.setTextColor(Color.WHITE);
                        break;
                    case "易胜博":
                        yaYishengbo.setSelected(true);
                        yaYishengbo.setTextColor(Color.WHITE);
                        break;
                    case "韦德":
                        yaWeide.setSelected(true);
                        yaWeide.setTextColor(Color.WHITE);
                        break;
                }
            }
        }
    }

    /**
     * ButterKnife routes clicks on every listed id here. ll_ou and ll_ya match no case, so tapping
     * a container does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_odds, R.id.complete, R.id.tv_ou, R.id.tv_ya, R.id.ou_bet365, R.id.ou_bwin, R.id.ou_weilian, R.id.ou_yishengbo, R.id.ou_weide, R.id.ou_aomen, R.id.ou_libo, R.id.ya_bet365, R.id.ya_aomen, R.id.ya_libo, R.id.ya_yishengbo, R.id.ya_weide, R.id.ll_ou, R.id.ll_ya})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Leaving through back or tv_odds discards the changes; only complete writes to
            // TempCacheLib.
            case R.id.tv_odds:
                finish();
                break;
            case R.id.complete:
                TempCacheLib.getInstance().oddsCompanyMark = oddsCompaniesMark;
                TempCacheLib.getInstance().setOddsCompanies_Europe(ou);
                TempCacheLib.getInstance().setOddsCompanies_Asia(ya);
                // Reaches the odds pager through the application's activity list. It requires
                // index 0 to be a MainActivity whose mList holds an OddsPager at index 2,
                // otherwise the casts or lookups fail.
                OddsPager oddsPager = (OddsPager) ((MainActivity) ((App) getApplication()).mActivitys.get(0)).mList.get(2);
                oddsPager.updateCompanies();
                finish();
                break;
            case R.id.tv_ou:
                // Switching tabs changes only which group is visible and saved. Both lists keep
                // their selections, and the button state is recomputed for the newly shown group.
                oddsCompaniesMark = "欧赔";
                if (ou.size() > 0) {
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.title));
                } else {
                    complete.setEnabled(false);
                    complete.setTextColor(getResources().getColor(R.color.complete));
                }
                tvOu.setSelected(true);
                tvOu.setTextColor(getResources().getColor(R.color.main));
                tvYa.setSelected(false);
                tvYa.setTextColor(getResources().getColor(R.color.title));
                llOu.setVisibility(View.VISIBLE);
                llYa.setVisibility(View.GONE);
                break;
            case R.id.tv_ya:
                oddsCompaniesMark = "亚盘";
                if (ya.size() > 0) {
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.title));
                } else {
                    complete.setEnabled(false);
                    complete.setTextColor(getResources().getColor(R.color.complete));
                }
                tvOu.setSelected(false);
                tvOu.setTextColor(getResources().getColor(R.color.title));
                tvYa.setSelected(true);
                tvYa.setTextColor(getResources().getColor(R.color.main));
                llOu.setVisibility(View.GONE);
                llYa.setVisibility(View.VISIBLE);
                break;
            case R.id.ou_bet365:
            case R.id.ou_bwin:
            case R.id.ou_aomen:
            case R.id.ou_libo:
            case R.id.ou_weilian:
            case R.id.ou_yishengbo:
            case R.id.ou_weide:
                // The label's text is the list key. If the name is absent, it is added and the
                // label turns white; if present, it is removed and the label gets the tag colour
                // again.
                if (!ou.contains(((TextView) view).getText().toString())) {
                    ou.add(((TextView) view).getText().toString());
                    ((TextView) view).setSelected(true);
                    ((TextView) view).setTextColor(Color.WHITE);
                } else {
                    ou.remove(((TextView) view).getText().toString());
                    ((TextView) view).setSelected(false);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.tag));
                }
                // For example, removing the last selected name leaves size 0, which disables
                // complete and gives it the complete colour.
                if (ou.size() > 0) {
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.title));
                } else {
                    complete.setEnabled(false);
                    complete.setTextColor(getResources().getColor(R.color.complete));
                }
                break;
            case R.id.ya_bet365:
            case R.id.ya_aomen:
            case R.id.ya_libo:
            case R.id.ya_yishengbo:
            case R.id.ya_weide:
                // The same toggle for the 亚盘 group, working on ya only.
                if (!ya.contains(((TextView) view).getText().toString())) {
                    ya.add(((TextView) view).getText().toString());
                    ((TextView) view).setSelected(true);
                    ((TextView) view).setTextColor(Color.WHITE);
                } else {
                    ya.remove(((TextView) view).getText().toString());
                    ((TextView) view).setSelected(false);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.tag));
                }
                if (ya.size() > 0) {
                    complete.setEnabled(true);
                    complete.setTextColor(getResources().getColor(R.color.title));
                } else {
                    complete.setEnabled(false);
                    complete.setTextColor(getResources().getColor(R.color.complete));
                }
                break;
        }
    }
}
