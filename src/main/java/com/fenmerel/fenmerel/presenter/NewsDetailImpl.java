/*
 * Presenter for the news detail screen. getDataFromNet fetches one article by id and passes it to
 * the view, and spliceHtml turns that article bean into a single HTML page string. The page links
 * a stylesheet and scripts by relative web/ paths. It puts the escaped title, formatted creation
 * time and hit count in a header and the body from ReplaceImageUtil in an article element. Tag
 * links and related-article links follow, and their clicks call window.jump.onCallBack and
 * window.dome.onCallBack with the element id.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import android.text.TextUtils;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.utils.ReplaceImageUtil;
import com.fenmerel.fenmerel.utils.TimeUtil;

import java.util.List;

public class NewsDetailImpl implements Contract.NewsDetail {
    private Contract.NewsDetailActivityView mNewsDetailActivityView;

     public NewsDetailImpl(Contract.NewsDetailActivityView newsDetailActivityView) {
         mNewsDetailActivityView = newsDetailActivityView;
     }

    /**
     * Converts any value with String.valueOf before HTML-encoding, so a null becomes the text
     * null, and the quote characters that delimit attributes here are turned into entities.
     */
    private static String escape(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public String spliceHtml(NewsBean.NewsDetailBean bean) {
        //拼接相关推荐
        List<NewsBean.NewsDetailBean.DataBean.RelativesBean> relatives = bean.getData().getRelatives();
        String relativesHtml = "";
        // Each related article becomes a list item whose href and id are both detail: followed by
        // the id. The click handler passes this.id, so the callback receives that prefixed string;
        // for example, id 42 yields detail:42.
        for (int i = 0; i < relatives.size(); i++) {
            relativesHtml += "<li><a href ='detail:" + escape(relatives.get(i).getId()) + "' " +
                    "id ='detail:" + escape(relatives.get(i).getId())  + "'" +
                    "onClick='window.dome.onCallBack(this.id);'>" + escape(relatives.get(i).getTitle()) + "</a></li>";
        }
        //拼接标签
        List<NewsBean.NewsDetailBean.DataBean.TagsBean> tags = bean.getData().getTags();
        String tagsHtml = "";
        // A null tag list leaves the tags section empty.
        if (tags != null) {
            for (NewsBean.NewsDetailBean.DataBean.TagsBean tagsBean : tags) {
                // The tag's href is its bare name, while its id is tag: plus the name, and the
                // click callback receives that id.
                tagsHtml += "<a href ='" + escape(tagsBean.getName()) + "' id='tag:" + escape(tagsBean.getName()) + "'" +
                        "onClick = 'window.jump.onCallBack(this.id);'" + ">" + escape(tagsBean.getName()) + "</a>";
            }
        }
        String html = "";
        //doctype type
        html += "<!doctype html>";
        //html标签
        html += "<html>";
        //head标签
        html += "<head>";
        //head标签内容
        html += "   <meta charset='utf-8'/>";
        html += "   <meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'/>";
        html += "   <meta name='format-detection' content='telephone=no' />";
        //link css
        html += "   <link href='web/css/content.css' rel='stylesheet'/>";
        //script
        html += "   <script src='web/js/jquery-2.1.4.min.js' type='text/javascript' charset='utf-8'></script>";
        html += "   <script src='web/js/content.js' type='text/javascript' charset='utf-8'></script>";
        //end head
        html += "</head>";
        //body标签
        html += "<body>";
        //body标签内容
        html += "   <div id='log' style='display:none;'>log</div>";
        //标题内容
        html += "   <header id='header'>";
        html += "       <h1 class='title'>" + escape(bean.getData().getTitle()) + "</h1>";
        html += "       <div class='subtitle'>";
        // The creation value is converted with Long.valueOf before TimeUtil formats it.
        html += "           <time>" + TimeUtil.formatTime(Long.valueOf(bean.getData().getCreated())) + "</time>";
        html += "           <div class='right'>";
        html += "               <span class='comment-hits'><i class='comment-hits-icon'></i>" + escape(bean.getData().getHits()) + "</span>";
        html += "           </div>";
        html += "       </div>";
        html += "   </header>";
        //正文内容
        html += "<article id='content'>";
        // ReplaceImageUtil builds the article body from the whole bean, and its output is inserted
        // as markup exactly as returned.
        html += ReplaceImageUtil.imageReplaceHtml(bean);
        html += "</article>";
        //标签标题
        html += "<section id='tags' class='clearfix'>";
        html += tagsHtml;
        html += "</section>";
        //有料推荐
        html += "<section id='relatives'>";
        html += "   <h3>有料推荐</h3>";
        html += "<ul>";
        html += relativesHtml;
        html += "</ul>";
        html += "</section>";
        //end body
        html += "</body>";
        //end html
        html += "</html>";
        return html;
    }

    @Override
    public void getDataFromNet(final Integer id) {

        // beforeRequest tags the request with the id as its mark. onSuccess returns true only for
        // a 200 code; every other outcome gives the view false with a null bean.
        FenmeRelAPI.getDetail(id, new RequestHandler<NewsBean.NewsDetailBean>() {
            @Override
            public Request beforeRequest(RequestBean requestBean) {
                requestBean.mark = id + "";
                return new Request.Builder().url(requestBean.url).build();
            }

            @Override
            public boolean onFailure(String error) {
                mNewsDetailActivityView.onGetDataFromNet(false, null);
                return false;
            }

            @Override
            public boolean onSuccess(NewsBean.NewsDetailBean bean) {
                if (bean.getCode() == 200) {
                    mNewsDetailActivityView.onGetDataFromNet(true, bean);
                    return true;
                } else {
                    mNewsDetailActivityView.onGetDataFromNet(false, null);
                    return false;
                }
            }
        }, null);

    }
}
