package com.uu.uuzixun.activity;

import static com.uu.uuzixun.activity.ListScreensTest.await;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.MyCommentActivity;
import com.uu.uuzixun.activity.uc.UCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpRenderH3Test extends ListScreensTest {
    static void draw(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/h3png/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void render() throws Exception {
        final SearchActivity s = start(SearchActivity.class);
        await(() -> s.hotWordGrid.getAdapter() != null);
        draw(s, "search_default");
        ((EditText) s.findViewById(R.id.et_search)).setText("高铁");
        s.findViewById(R.id.tv_search).performClick();
        await(() -> s.resultListView.getVisibility() == View.VISIBLE && !s.searching);
        draw(s, "search_result");
        for (int i = 0; i < 3; i++) api("/rest/api/comment/add", "aid", "101", "content", "评论" + i);
        final MyCommentActivity m = start(MyCommentActivity.class);
        await(() -> m.findViewById(R.id.lv).getVisibility() == View.VISIBLE);
        draw(m, "my_comment");
        draw(start(UCActivity.class), "uc");
    }
}
