/*
 * Builds a 4-by-3 grid of focusable TextView keys inside a TableLayout, labels them from
 * string-array resources, and keeps the typed text in a StringBuilder. Construction runs
 * initResource, initKey and initLayout in that order, because each step reads what the one before
 * it filled in. A key click first edits the buffer, with special handling for the keys whose
 * labels match the clear and remove entries. It then hands the matching KeyBoardModel and the
 * buffer to the IKeyBoardController, and focus changes are forwarded to the controller as well.
 * The length limit wordSize is static, so every instance shares it.
 */
package com.letv.pay.view.widget.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.letv.core.scaleview.ScaleCalculator;
import com.letv.core.utils.StringUtils;
import com.letv.pay.R;

import java.util.ArrayList;

public class KeyBoardView extends TableLayout implements IKeyBoardType, IKeyBoardTab, IKeyBoardNum {

    public static final int DEFAULT_WORD_SIZE = 26;
    private final int tabPos = 0;
    private final boolean isFocus = false;
    private static final int TAB_ID = 0x00000100;
    private static final int KEY_ID = 0x00010000;
    private static final int FUN_ID = 0x01000000;
    /**
     * Static, so each new instance reloads these arrays from resources and overwrites what earlier
     * instances read.
     */
    private static String[] digitLetters;
    private static String[] functionLetters;
    /**
     * Maximum buffer length checked by click and setText; because it is static, calling
     * setTextLength on one keyboard changes it for all of them.
     */
    private static int wordSize = DEFAULT_WORD_SIZE;
    /**
     * Created last in init; the same StringBuilder is handed to the controller on every key event,
     * so the controller sees its current contents.
     */
    private StringBuilder resultText; // 用于存放结果值
    private TextView tv;
    private int keyWidth; // 按键大小
    private int keyHeight;
    private int keyTextSize;
    private int keyChineseSize;
    private ArrayList<KeyBoardModel> digitList;
    private ArrayList<KeyBoardModel> functionList;
    private ArrayList<TextView> operateKeyList;
    private IKeyBoardController controller;
    private String mRemoveStr = "";
    private String mClearStr = "";
    private String mLengthTip = "";

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyBoardView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Order matters: initKey reads digitLetters loaded by initResource, and initLayout reads
     * digitList plus the clear and remove labels.
     */
    private void init(Context context) {
        initResource();
        initKey();
        initLayout(context);
        resultText = new StringBuilder();
    }

    /**
     * 初始化字典
     */
    private void initResource() {

        Resources r = getResources();
        digitLetters = r.getStringArray(R.array.keyboard_content);
        functionLetters = r.getStringArray(R.array.keyboad_feature);
        // The remove label is the last entry of keyboard_content and the clear label is entry 9;
        // the array needs at least 12 entries because initKey reads indexes 0 to 11.
        mRemoveStr = digitLetters[digitLetters.length - 1];
        mClearStr = digitLetters[9];
        mLengthTip = r.getString(R.string.keyboard_word_max_lenght_tip);
        keyWidth = r.getDimensionPixelOffset(R.dimen.dimen_110dp);
        keyHeight = r.getDimensionPixelOffset(R.dimen.dimen_50dp);
        keyChineseSize = r.getDimensionPixelOffset(R.dimen.dimen_16sp);
        keyTextSize = r.getDimensionPixelOffset(R.dimen.dimen_20sp);
        ScaleCalculator scaleCalculator = ScaleCalculator.getInstance();
        keyWidth = scaleCalculator.scaleWidth(keyWidth);
        keyHeight = scaleCalculator.scaleHeight(keyHeight);
        keyChineseSize = scaleCalculator.scaleTextSize(keyChineseSize);
        keyTextSize = scaleCalculator.scaleTextSize(keyTextSize);
    }

    private void initKey() {
        digitList = new ArrayList<KeyBoardModel>();
        functionList = new ArrayList<KeyBoardModel>();
        // One model per grid cell: ids 0 to 11 equal the key positions, so each key's view id is
        // its index in digitList.
        for (int i = 0; i < 12; i++) {
            KeyBoardModel model = new KeyBoardModel();
            model.setId(i);
            model.setName(digitLetters[i]);
            model.setType(1);
            model.setTab(0);
            digitList.add(model);
        }
        // Three function models with ids FUN_ID plus 0, 1 and 2; the click handler sends index 1
        // for clear and index 2 for remove.
        for (int i = 0; i < 3; i++) {
            KeyBoardModel model = new KeyBoardModel();
            model.setId(i + FUN_ID);
            model.setName(functionLetters[i]);
            model.setType(2);
            functionList.add(model);
        }
    }

    /**
     * 初始化布局
     */
    private void initLayout(Context context) {
        // 设置键盘格子间的间距
        int hSpace; // 每个格子的横向间距
        int vSpace; // 每个格子的竖向间距
        hSpace = vSpace = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        hSpace = ScaleCalculator.getInstance().scaleWidth(hSpace);
        vSpace = ScaleCalculator.getInstance().scaleHeight(vSpace);
        operateKeyList = new ArrayList<TextView>();
        for (int i = 0; i < 4; i++) { // 键盘共4行
            TableRow keyRow = new TableRow(context);
            for (int j = 0; j < 3; j++) { // 每行3个键
                // Row-major index, for example row 2, column 1 gives 7.
                final int keyPos = i * 3 + j;
                TextView key = new TextView(context);
                key.setId(digitList.get(keyPos).getId());
                key.setGravity(Gravity.CENTER);
                key.setFocusable(true);
                if (i == 0 && j == 0) {
                    Log.i("KeyBoardView", "requestFocus");
                    key.requestFocus();
                }
                if (digitLetters[keyPos].equals(mRemoveStr) || digitLetters[keyPos].equals(mClearStr)) {
                    key.setTextSize(keyTextSize);
                } else {
                    key.setTextSize(keyTextSize);
                }
                key.setTextColor(Color.WHITE);
                key.setText(digitLetters[keyPos]);
                key.setBackgroundColor(getResources().getColor(R.color.color_19000000));
                operateKeyList.add(key);
                keyRow.addView(key);
                // The layout params exist only after addView, when the TableRow supplies its own
                // TableRow.LayoutParams, so this cast must come after the addView call.
                TableRow.LayoutParams params = (TableRow.LayoutParams) key.getLayoutParams();
                params.width = keyWidth;
                params.height = keyHeight;
                // Right-column keys get only a bottom gap, and bottom-row keys to their left get
                // only a right gap; the bottom-right key takes the first branch, so it still gets
                // a bottom gap.
                if (j == 2) {
                    params.setMargins(0, 0, 0, vSpace);
                } else if (i == 3 && j != 2) {
                    params.setMargins(0, 0, hSpace, 0);
                } else {
                    params.setMargins(0, 0, hSpace, vSpace);
                }
                key.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no controller set, a click does nothing, and the buffer is not
                        // edited either.
                        if (controller != null) {
                            // Matching is by label text, so any key whose label equals the clear
                            // or remove entry takes that action.
                            if (digitLetters[keyPos].equals(mClearStr)) { // 清空键
                                Log.i("KeyBoardView", mClearStr);
                                clear();
                                controller.onKeyClicked(functionList.get(1), resultText);
                            } else if (digitLetters[keyPos].equals(mRemoveStr)) {
                                // 删除键
                                Log.i("KeyBoardView", mRemoveStr);
                                delete();
                                controller.onKeyClicked(functionList.get(2), resultText);
                            } else {
                                click(((TextView) v).getText());
                                // getKeyList returns digitList for every tab, so keyPos picks the
                                // model built for this cell.
                                controller.onKeyClicked(getKeyList(0).get(keyPos), resultText);
                            }

                        }
                    }
                });
                key.setOnFocusChangeListener(new OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (controller != null) {
                            controller.onKeyFocusChanged(v, hasFocus);
                        }
                    }
                });
            }
            this.addView(keyRow);
        }
    }

    private void setKeyLayout(int tab) {
        switch (tab) {
        case 0:
            for (int i = 0; i < 36; i++) {
                operateKeyList.get(i).setId(digitList.get(i).getId());
                operateKeyList.get(i).setText(digitLetters[i]);
            }
            break;
        }
    }

    private ArrayList<KeyBoardModel> getKeyList(int tab) {
        ArrayList<KeyBoardModel> keyList = null;
        switch (tab) {
        case 0:
            keyList = digitList;
            break;
        default:
            keyList = digitList;
            break;
        }
        return keyList;
    }

    /**
     * 添加键盘事件
     */
    public void setKeyBoardController(IKeyBoardController controller) {
        this.controller = controller;
    }

    private void blank() {
        if (resultText != null) {
            resultText.append(" ");
        }
    }

    private void clear() {
        if (resultText != null && resultText.length() > 0) {
            resultText.delete(0, resultText.length());
        }
    }

    private void delete() {
        if (resultText != null && resultText.length() > 0) {
            // Removes only the last character; an empty buffer is left as it is.
            resultText.delete(resultText.length() - 1, resultText.length());
        }
    }

    private void click(CharSequence key) {
        // Length is checked before appending, so with wordSize 26 a 25-character buffer still
        // takes a one-character key and reaches 26, while a 26-character buffer refuses it; a
        // wordSize of 0 refuses everything.
        if (resultText.length() <= wordSize - 1) {
            resultText.append(key);
        } else {
            print(mLengthTip);
        }
    }

    public void clearText() {
        this.clear();
    }

    /**
     * 追加显示数字键盘结果
     */
    public void setText(String text) {
        // Appends only if the whole text fits: with wordSize 26 and 20 characters held, a
        // 6-character text is appended and a 7-character text is refused; text that
        // StringUtils.equalsNull flags is refused too.
        if (resultText != null && !StringUtils.equalsNull(text) && resultText.length() <= wordSize - text.length()) {
            resultText.append(text);
        } else {
            print(mLengthTip);
        }
    }

    /**
     * 设置键盘输入的最大长度
     */
    public void setTextLength(int length) {
        // Negative values are ignored; 0 is accepted and then blocks all input.
        if (length >= 0) {
            wordSize = length;
        }
    }

    /**
     * Has an empty body, so the length tip passed by click and setText produces no output.
     */
    private void print(String msg) {
    }
}
