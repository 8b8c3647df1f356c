package params;

import android.content.DialogInterface;
import android.view.Gravity;

/**
 * 对话框参数: what CommonDlg shows (title, content, up to three buttons) and does on each button.
 * A text left null hides its view; a size or gravity left 0 keeps the layout's.
 */
public class DlgParam {

    private CharSequence title;
    private int titleGravity = Gravity.CENTER;
    private float titleLineSpacing = 1f;
    private CharSequence content;
    private float contentTextSize;
    private int contentGravity;
    private String mainText;
    private String secondText;
    private String thirdText;
    private Integer dividerLine;
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean closeAfterMainClick = true;
    private DialogInterface.OnClickListener mainListener;
    private boolean closeAfterSecondClick = true;
    private DialogInterface.OnClickListener secondListener;
    private boolean closeAfterThirdClick = true;
    private DialogInterface.OnClickListener thirdListener;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public float getTitleLineSpacing() {
        return titleLineSpacing;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public int getContentGravity() {
        return contentGravity;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public Integer getDividerLine() {
        return dividerLine;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public boolean isCloseAfterMainClick() {
        return closeAfterMainClick;
    }

    public void setCloseAfterMainClick(boolean closeAfterMainClick) {
        this.closeAfterMainClick = closeAfterMainClick;
    }

    public DialogInterface.OnClickListener getMainListener() {
        return mainListener;
    }

    public void setMainListener(DialogInterface.OnClickListener mainListener) {
        this.mainListener = mainListener;
    }

    public boolean isCloseAfterSecondClick() {
        return closeAfterSecondClick;
    }

    public DialogInterface.OnClickListener getSecondListener() {
        return secondListener;
    }

    public boolean isCloseAfterThirdClick() {
        return closeAfterThirdClick;
    }

    public DialogInterface.OnClickListener getThirdListener() {
        return thirdListener;
    }
}
