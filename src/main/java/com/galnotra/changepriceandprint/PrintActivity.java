/*
 * Looks up an article by a scanned or typed code, shows its details and queues it for label
 * printing. getPrice posts the code to the scan endpoint and, on a hit, fills the detail views and
 * appends the article to mlist unless the third print mode is selected. MyRunnable runs every
 * second on the handler: when nothing is printing it copies the head of mlist into data, picks a
 * label style from saved preferences and calls one of the printX methods, each of which prints and
 * then removes that head. The field data is shared by the lookup callback and the print methods.
 * Category and supplier names come from lists that initClass loads in the background.
 */
package com.galnotra.changepriceandprint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.changepriceandprint.base.BasePrintStyleLayout;
import com.galnotra.changepriceandprint.constrant.DataConstans;
import com.galnotra.changepriceandprint.result.GetClassSuccess;
import com.galnotra.changepriceandprint.result.GetPriceSuccess;
import com.galnotra.changepriceandprint.result.GetSupplierSuccess;
import com.galnotra.changepriceandprint.utils.BitmapUtils;
import com.galnotra.module_manufacturer_product_api.util.FormatUtils;
import com.galnotra.changepriceandprint.utils.LogUtil;
import com.galnotra.changepriceandprint.views.MyLinearLayoutTwoLIneStyleOne;
import com.galnotra.changepriceandprint.views.MyLinearLayoutTwoLineStyleTwo;
import com.galnotra.common.base.BaseScanPrintActivity;
import com.galnotra.common.utils.TaxRateConverter;
import com.galnotra.common.utils.SoundUtils;
import com.jallelin.printerlibrary.common.Printer_Params;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintActivity extends BaseScanPrintActivity {

    private EditText etKey;
    private TextView tvQuery;
    private CardView cv;
    private TextView tvArticuloid;
    private TextView tvCodigobarra;
    private TextView tvNombrees;
    private TextView tvNombrecn;
    private TextView tvClaseid;
    private TextView tvPreciocoste;
    private TextView tvPreciodetalle;
    private TextView tvPreciomayor;
    private TextView tvProveedorid;
    private TextView tvTax;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioGroup rgButton;
    /**
     * Print queue: lookups append at the tail, MyRunnable always prints the element at index 0,
     * and each printX method removes that element after sending its label.
     */
    private ArrayList<GetPriceSuccess.DataBean> mlist = new ArrayList<>();
    /**
     * Busy flag for the queue loop: set before a print starts and cleared by the print method, so
     * a tick that finds it true only reschedules itself. Choosing the first or second mode button
     * also clears it.
     */
    private boolean isPrint;
    /**
     * Created with no looper argument during construction, so it posts to the main thread's
     * looper, where MyRunnable therefore runs.
     */
    Handler handler = new Handler();
    /**
     * Current article. getPrice sets it to the last lookup result, and MyRunnable overwrites it
     * with the queue head just before printing, so every print method reads the label content from
     * here.
     */
    private GetPriceSuccess.DataBean data;
    /**
     * Saved style index 0 to 9 for print mode 0; the next field plays the same role for mode 1.
     * Both are reread from preferences on every print.
     */
    private int printStypeOneIsFirst;
    private int printStypeTwoIsSecond;
    /**
     * 0 and 1 choose which saved style index is used; 2 keeps lookups out of the queue. Set only
     * by the mode radio listener.
     */
    private int printType;
    private ImageView ivSetting;
    private boolean remin;
    /**
     * Text placed before or after the price depending on firstPrintUnit; onResume replaces it only
     * when the saved value is non-empty.
     */
    private String unit;
    private String shopName;
    /**
     * When true, every '.' in the printed price text becomes ',', e.g. 3.50 prints as 3,50. Read
     * once in onCreate with default true.
     */
    private boolean switchPoint;
    private BarcodeFormat barcodeFormat;
    private int mBarcode1DType;
    private int[] symValue;
    private int[] paramIDList;
    private RadioGroup rg;
    private RadioButton rbarro1;
    private RadioButton rbarro2;
    private RadioButton rbarro3;
    /**
     * True puts unit and a space before the number, false appends unit right after it, e.g. 'U
     * 3.50' versus '3.50U' for a unit U.
     */
    private boolean firstPrintUnit;
    private TextView tvKucun;
    private boolean bold = false;
    private TextView tvDiscount;
    /**
     * One instance reused by every post, so onDestroy can remove it from the handler.
     */
    private MyRunnable myRunnable;

    /**
     * Style one, no arrow. Must run only from MyRunnable after data was set to mlist.get(0),
     * because it ends by clearing the busy flag and dropping index 0 whatever that holds.
     */
    private void printOne() {
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleOneBitmap(this, data, baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Arrow comes from the arrow radio group: first button up, second down, any other state none.
     * The same mapping is used by styles three, seven and eight.
     */
    private void printTwo() {
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rbarro1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        } else if (rbarro2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        }
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleTwoBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    private void printThree() {
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rbarro1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        } else if (rbarro2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        }
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleThreeBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        // Style three passes a second size argument of 250 where the other bitmap styles pass 245.
        executePrint(viewBitmap, 380, 250);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Style four, no arrow; prints, frees the loop and drops the queue head.
     */
    private void printFour() {
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleFourBitmap(this, data, baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Style five, no arrow; same print-then-dequeue order.
     */
    private void printFive() {
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleFiveBitmap(this, data, baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Styles six and nine are built in the base class from name, barcode and retail price only,
     * with no arrow choice.
     */
    private void printSix() {
        printSixStyle(data.getProductname(), data.getBarcode(), data.getUnitprice());
        isPrint = false;
        mlist.remove(0);
    }

    private void printSeven() {
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rbarro1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        } else if (rbarro2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        }
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleSevenBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * A discount of zero or less falls back to style one, which itself clears the flag and removes
     * the queue head, so the early return prevents a second removal.
     */
    private void printEight() {
        if (data.getDiscount() <= 0) {
            printOne();
            return;
        }
        BasePrintStyleLayout.ArrowState arrowState = BasePrintStyleLayout.ArrowState.NO_ARROW;
        if (rbarro1.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.UP_ARROW;
        } else if (rbarro2.isChecked()) {
            arrowState = BasePrintStyleLayout.ArrowState.DOWN_ARROW;
        }
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleEightBitmap(this, data, baseBarWidth, baseBarHeight, arrowState);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    private void printNine() {
        printNineStyle(data.getProductname(), data.getBarcode(), data.getUnitprice());
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Style ten, no arrow; same print-then-dequeue order.
     */
    private void printTen() {
        Bitmap viewBitmap = ScanDataPrinterUtils.generateStyleTenBitmap(this, data, baseBarWidth, baseBarHeight, BasePrintStyleLayout.ArrowState.NO_ARROW);
        executePrint(viewBitmap, 380, 245);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Builds 'PVP: ' plus the price to two decimals with the unit placed by firstPrintUnit, e.g.
     * 3.5 with unit U gives 'PVP: U 3.50' or 'PVP: 3.50U'. Price comes from the data field and the
     * name from the on-screen name view rather than from the parameter.
     */
    private void printOne(GetPriceSuccess.DataBean bean) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Going through String.valueOf keeps BigDecimal from expanding the double's binary value,
        // so 0.1 is formatted from "0.1" and not from 0.1000000000000000055...
        String string = df.format(new BigDecimal(String.valueOf(data.getUnitprice())));
        String priceValue;
        if (firstPrintUnit) {
            priceValue = "PVP: " + unit + " " + string;
        } else {
            priceValue = "PVP: " + string + unit;
        }
        String names = tvNombrees.getText().toString();

        createBarcode1(data.getBarcode(),
                BarcodeFormat.CODE_128,
                300,
                400,
                names, priceValue);

        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Passes the barcode and the on-screen name to createBarcode, which works out price, discount
     * and arrow itself from data and the radio buttons.
     */
    private void printTwo(GetPriceSuccess.DataBean bean) {
        String names = tvNombrees.getText().toString();
        createBarcode(data.getBarcode(),
                BarcodeFormat.CODE_128,
                300,
                400,
                names);
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Prints the layout built by createBarcode for the current data, using its barcode text and
     * the on-screen name.
     */
    private void printThree(GetPriceSuccess.DataBean bean) {
        String names = tvNombrees.getText().toString();
        if (TextUtils.isEmpty(data.getBarcode())) {
            createBarcode(data.getBarcode(),
                    BarcodeFormat.CODE_128,
                    300,
                    400,
                    names);
        } else {
            createBarcode(data.getBarcode(),
                    BarcodeFormat.CODE_128,
                    300,
                    400,
                    names);
        }
        isPrint = false;
        mlist.remove(0);
    }

    /**
     * Polling loop that drives the queue. Every path ends by posting itself one second later, so
     * it runs from onCreate until onDestroy removes it, and at most one label starts per tick.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // While a print is marked as running, this tick does nothing but reschedule.
            if (!isPrint) {
                if (mlist.size() > 0) {
                    // Marks busy before dispatch; the chosen print method clears it once its label
                    // is sent.
                    isPrint = true;
                    SharedPreferences sharedPreferences = getSharedPreferences("savedata", Context.MODE_PRIVATE);
                    // Styles are reread each tick with defaults 0 for mode 0 and 1 for mode 1, so
                    // a change made in settings applies to the next label.
                    printStypeOneIsFirst = sharedPreferences.getInt("printStypeOneIsFirst", 0);
                    printStypeTwoIsSecond = sharedPreferences.getInt("printStypeTwoIsSecond", 1);
                    // Peek only; the print method removes index 0 after printing.
                    data = mlist.get(0);
                    // Style index maps in order: 0 to printOne through 9 to printTen.
                    if (printType == 0) {
                        if (printStypeOneIsFirst == 0) {
                            printOne();
                        } else if (printStypeOneIsFirst == 1) {
                            printTwo();
                        } else if (printStypeOneIsFirst == 2) {
                            printThree();
                        } else if (printStypeOneIsFirst == 3) {
                            printFour();
                        } else if (printStypeOneIsFirst == 4) {
                            printFive();
                        } else if (printStypeOneIsFirst == 5) {
                            printSix();
                        } else if (printStypeOneIsFirst == 6) {
                            printSeven();
                        } else if (printStypeOneIsFirst == 7) {
                            printEight();
                        } else if (printStypeOneIsFirst == 8) {
                            printNine();
                        } else if (printStypeOneIsFirst == 9) {
                            printTen();
                        }
                        handler.postDelayed(myRunnable, 1000L);
                    } else if (printType == 1) {
                        if (printStypeTwoIsSecond == 0) {
                            printOne();
                        } else if (printStypeTwoIsSecond == 1) {
                            printTwo();
                        } else if (printStypeTwoIsSecond == 2) {
                            printThree();
                        } else if (printStypeTwoIsSecond == 3) {
                            printFour();
                        } else if (printStypeTwoIsSecond == 4) {
                            printFive();
                        } else if (printStypeTwoIsSecond == 5) {
                            printSix();
                        } else if (printStypeTwoIsSecond == 6) {
                            printSeven();
                        } else if (printStypeTwoIsSecond == 7) {
                            printEight();
                        } else if (printStypeTwoIsSecond == 8) {
                            printNine();
                        } else if (printStypeTwoIsSecond == 9) {
                            printTen();
                        }
                        handler.postDelayed(myRunnable, 1000L);
                    } else {
                        isPrint = false;
                        handler.postDelayed(myRunnable, 1000L);
                    }
                } else {
                    handler.postDelayed(myRunnable, 1000L);
                }
            } else {
                handler.postDelayed(myRunnable, 1000L);
            }
        }
    }

    /**
     * Looks up one article by code and updates the screen and the queue from the reply. The
     * request is asynchronous, so this returns before data or the views change.
     */
    private void getPrice(String input) {

        // A trailing carriage return from the scanner is stripped before the code is shown and
        // sent.
        String code = input.replace("\r", "");

        this.etKey.setText(code);

        JSONObject jsonObject = new JSONObject();

        try {
            // The request body is {"usercode": code}; put declares JSONException, which is
            // rethrown unchecked.
            jsonObject.put("usercode", code);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // Tagged with the activity so OkGo can cancel its requests by that tag.
        PostRequest<String> priceRequest = OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/scan")
                .tag(this).upRequestBody(requestBody);

        priceRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                Gson gson = new Gson();
                GetPriceSuccess getPriceSuccess = gson.fromJson(body, GetPriceSuccess.class);

                LogUtil.i("===  getPriceSuccess ==  " + getPriceSuccess);

                // Only code "200" with non-null data counts as a hit. A "200" without data clears
                // the views and plays the tip sound; any other code does the same and also shows
                // the server message.
                if (getPriceSuccess.getCode().equals("200")) {

                    if (getPriceSuccess.getData() != null) {

                        // Replaces the shared current article; the print loop may overwrite it
                        // with the queue head on its next print.
                        data = getPriceSuccess.getData();

                        DecimalFormat df = new DecimalFormat("0.00");

                        if (!TextUtils.isEmpty(data.getUsercode())) {
                            tvArticuloid.setText(data.getUsercode());
                        } else {
                            tvArticuloid.setText("");
                        }
                        if (!TextUtils.isEmpty(data.getBarcode())) {
                            tvCodigobarra.setText(data.getBarcode());
                        } else {
                            tvCodigobarra.setText("");
                        }
                        if (!TextUtils.isEmpty(data.getProductname())) {
                            tvNombrees.setText(data.getProductname());
                        } else {
                            tvNombrees.setText("");
                        }
                        if (!TextUtils.isEmpty(data.getProductname2())) {
                            tvNombrecn.setText(data.getProductname2());
                        } else {
                            tvNombrecn.setText("");
                        }
                        if (!TextUtils.isEmpty(data.getCategoryid())) {
                            tvClaseid.setText("");
                            // The category name is a linear search of classList, which initClass
                            // fills asynchronously; if that list has not loaded or holds no match
                            // the field stays blank, and with duplicate ids the last match wins.
                            for (int i = 0; i < classList.size(); i++) {
                                if (!TextUtils.isEmpty(data.getCategoryid())) {
                                    if (data.getCategoryid().equals(classList.get(i).getCategoryid())) {
                                        tvClaseid.setText(classList.get(i).getCategoryname());
                                    }
                                }
                            }
                        } else {
                            tvClaseid.setText("");
                        }
                        if (!TextUtils.isEmpty(data.getSupplierid())) {
                            tvProveedorid.setText("");
                            // Same lookup against mSupplier for the supplier's company name.
                            for (int i = 0; i < mSupplier.size(); i++) {
                                if (!TextUtils.isEmpty(data.getSupplierid())) {
                                    if (data.getSupplierid().equals(mSupplier.get(i).getSupplierid())) {
                                        tvProveedorid.setText(mSupplier.get(i).getCompanyname());
                                    }
                                }
                            }
                        } else {
                            tvProveedorid.setText("");
                        }

                        tvKucun.setText(FormatUtils.formatStock(data.getUnitsinstock()) + "");

                        // Only a positive tax is converted from the server's value to the app's
                        // value through TaxRateConverter; zero or negative shows blank.
                        if(data.getTax()>0){
                            int taxToAppFromBackend = TaxRateConverter.fromBackend(PrintActivity.this,data.getTax());
                            tvTax.setText(String.valueOf(taxToAppFromBackend));
                        } else {
                            tvTax.setText("");
                        }

                        // Prices shown with two decimals, e.g. 2.5 shows 2.50.
                        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPricepurchase()))));
                        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getUnitprice()))));
                        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getUnitprice2()))));

                        // The third mode only looks up. In the first two every successful scan is
                        // queued, so scanning the same code twice prints two labels.
                        if (!rb3.isChecked()) {
                            mlist.add(data);
                        }

                        // e.g. discount 15 shows '15% Dto.'.
                        if (data.getDiscount() > 0) {
                            int discount = data.getDiscount();
                            tvDiscount.setText(discount + "% Dto.");
                        } else {
                            tvDiscount.setText("");
                        }


                    } else {
                        etKey.setText(code);
                        // The print loop reloads data from the queue head, so clearing it here
                        // leaves queued articles printable.
                        data = null;
                        clearAllText();
                        SoundUtils.play(PrintActivity.this, R.raw.tip);
                    }
                } else {
                    clearAllText();
                    SoundUtils.play(PrintActivity.this, R.raw.tip);
                    Toast.makeText(PrintActivity.this, getPriceSuccess.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            // Blanks every detail view; it leaves mlist untouched, so queued articles still print.
            private void clearAllText(){
                tvDiscount.setText("");
                tvArticuloid.setText("");
                tvCodigobarra.setText("");
                tvNombrees.setText("");
                tvKucun.setText("");
                tvNombrecn.setText("");
                tvClaseid.setText("");
                tvPreciocoste.setText("");
                tvPreciodetalle.setText("");
                tvPreciomayor.setText("");
                tvProveedorid.setText("");
                tvTax.setText("");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // A 404 is treated like a miss: tip sound and cleared views. Any other failure,
                // including a missing response, plays tip2 and keeps the previous details on
                // screen.
                if (response != null && response.getRawResponse() != null && response.getRawResponse().code() == 404) {
                    SoundUtils.play(PrintActivity.this, R.raw.tip);
                    clearAllText();
                } else {
                    SoundUtils.play(PrintActivity.this, R.raw.tip2);
                }
            }
        });
    }

    /**
     * Views are bound first, then the queue loop is posted, then the saved mode is restored
     * through the radio listener, so printType is set before the loop's first run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        initView();

        // Focus goes to the code field with the soft keyboard hidden, so typed or scanned text
        // lands in the field without the keyboard covering the screen.
        etKey.requestFocus();

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etKey.getWindowToken(), 0);

        // The query button ignores an empty field.
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etKey.getText().toString())) {
                    getPrice(etKey.getText().toString());
                }
            }
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings open only after a fixed access code is typed into a dialog; any other
                // text shows an error toast and SettingActivity is not started.
                final EditText input = new EditText(PrintActivity.this);
                input.setHint(getString(R.string.main_enter_audit_code_title));
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                new AlertDialog.Builder(PrintActivity.this)
                        .setTitle(getString(R.string.main_enter_audit_code_title))
                        .setView(input)

                        .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!"1688".equals(input.getText().toString())) {
                                    Toast.makeText(PrintActivity.this, getString(R.string.error_audit_code_incorrect), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(PrintActivity.this, SettingActivity.class);
                                startActivity(intent);

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
            }
        });

        // Both the ZXing format and the printer library's barcode type are fixed to CODE 128.
        barcodeFormat = BarcodeFormat.CODE_128;
        mBarcode1DType = Printer_Params.BARCODE_TYPE.CODE128.value();

        // Maps the three mode buttons to printType 0, 1 and 2 and saves it under the key "isPrint"
        // in savedata, which onCreate reads back below. Modes 0 and 1 also clear the busy flag so
        // the next tick can start a print; mode 2 leaves the flag as it is.
        rgButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences sp = getSharedPreferences("savedata", Context.MODE_PRIVATE);
                if (checkedId == R.id.rb_1) {
                    printType = 0;
                    isPrint = false;
                    sp.edit().putInt("isPrint", printType).commit();
                } else if (checkedId == R.id.rb_2) {
                    printType = 1;
                    isPrint = false;
                    sp.edit().putInt("isPrint", printType).commit();
                } else if (checkedId == R.id.rb_3) {
                    printType = 2;
                    sp.edit().putInt("isPrint", printType).commit();
                }
            }
        });

        // Posted immediately, but its first run comes after onCreate returns, by which time the
        // mode restore below has set printType.
        myRunnable = new MyRunnable();
        handler.post(myRunnable);

        SharedPreferences sp = getSharedPreferences("savedata", Context.MODE_PRIVATE);
        // The decimal-comma switch is read only here, so a change takes effect the next time this
        // activity is created.
        switchPoint = sp.getBoolean("switchPoint", true);

        // initView checked the saved button before this listener was set: clear it so the restore below reaches the listener.
        rgButton.clearCheck();
        // Saved 0 checks the first button, 1 the second, anything else the third; each setChecked
        // reaches the listener, which sets printType.
        int state = sp.getInt("isPrint", 0);
        if (state == 0) {
            isPrint = false;
            rb1.setChecked(true);
        } else if (state == 1) {
            rb2.setChecked(true);
            isPrint = false;
        } else {
            rb3.setChecked(true);
        }

        // Loads the category and supplier lists used to turn ids into names.
        initClass();

    }

    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    private List<GetSupplierSuccess.DataBean> mSupplier = new ArrayList<>();

    /**
     * Sends two independent requests; each reply with code "200" appends its data to the matching
     * list. No error handling is attached, and this runs only from onCreate, so after a failed
     * load those names stay blank for this activity instance.
     */
    private void initClass() {

        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/getClass").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                Gson gson = new Gson();
                GetClassSuccess getClassSuccess = gson.fromJson(body, GetClassSuccess.class);

                if (getClassSuccess.getCode().equals("200")) {

                    classList.addAll(getClassSuccess.getData());
                }
            }
        });

        OkGo.<String>post(DataConstans.getServerAddress() + "/articulo/supplier").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                Gson gson = new Gson();
                GetSupplierSuccess getSupplierSuccess = gson.fromJson(body, GetSupplierSuccess.class);

                if (getSupplierSuccess.getCode().equals("200")) {

                    mSupplier.addAll(getSupplierSuccess.getData());
                }
            }
        });

    }

    /**
     * Codes from the scanner broadcast go straight to a lookup; getPrice itself writes the code
     * into the field.
     */
    @Override
    protected void onCodeBroadcastReceived(String code) {
        getPrice(code);
    }

    /**
     * Enter on an empty or whitespace-only field only shows a prompt; otherwise the trimmed code
     * is looked up and written back with the cursor at its end.
     */
    @Override
    protected void onEnterKeyPressed() {
        String enter_code = etKey.getText().toString().trim();
        if (TextUtils.isEmpty(enter_code)) {
            Toast.makeText(this, getString(R.string.main_enter_code), Toast.LENGTH_SHORT).show();
            return;
        }
        getPrice(enter_code);
        etKey.setText(enter_code);
        etKey.setSelection(etKey.getText().length());

    }


    /**
     * Reread on every resume so values changed in SettingActivity apply on return. unit and
     * shopName keep their previous value when the saved string is empty, and stay null if never
     * set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("savedata", Context.MODE_PRIVATE);
        remin = sp.getBoolean("remin", true);
        if (!TextUtils.isEmpty(sp.getString("unit", ""))) {
            unit = sp.getString("unit", "");
        }
        if (!TextUtils.isEmpty(sp.getString("shopName", ""))) {
            shopName = sp.getString("shopName", "");
        }
        firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
    }

    /**
     * Stops the queue loop, then saves the arrow and mode buttons as 1, 2 or 3, with 1 when none
     * is checked, for initView to restore. These mode values run 1 to 3, unlike the 0 to 2 stored
     * under "isPrint" by the radio listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the one-second loop would keep posting itself after the activity is gone.
        handler.removeCallbacks(myRunnable);
        int arrowState;
        if (rbarro1.isChecked()) {
            arrowState = 1;
        } else if (rbarro2.isChecked()) {
            arrowState = 2;
        } else if (rbarro3.isChecked()) {
            arrowState = 3;
        } else {
            arrowState = 1;
        }
        sp.edit().putInt("arrowState", arrowState).apply();

        int printType;
        if (rb1.isChecked()) {
            printType = 1;
        } else if (rb2.isChecked()) {
            printType = 2;
        } else if (rb3.isChecked()) {
            printType = 3;
        } else {
            printType = 1;
        }
        sp.edit().putInt("printType", printType).apply();
    }

    /**
     * Binds every view, then checks the arrow and mode buttons from the values saved in onDestroy.
     * The mode button chosen here is later replaced in onCreate.
     */
    private void initView() {
        etKey = findViewById(R.id.et_key);
        tvQuery = findViewById(R.id.tv_query);
        cv = findViewById(R.id.cv);
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        tvClaseid = findViewById(R.id.tv_claseid);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        tvProveedorid = findViewById(R.id.tv_proveedorid);
        tvTax=findViewById(R.id.tv_tax);

        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        rb3 = findViewById(R.id.rb_3);
        rgButton = findViewById(R.id.rg_button);
        ivSetting = findViewById(R.id.iv_setting);
        rg = findViewById(R.id.rg);
        rbarro1 = findViewById(R.id.rbarro1);
        rbarro2 = findViewById(R.id.rbarro2);
        rbarro3 = findViewById(R.id.rbarro3);
        tvKucun = findViewById(R.id.tv_kucun);
        tvDiscount = findViewById(R.id.tv_discount);

        int arrowState = sp.getInt("arrowState", 1);
        if (arrowState == 1) {
            rbarro1.setChecked(true);
        } else if (arrowState == 2) {
            rbarro2.setChecked(true);
        } else if (arrowState == 3) {
            rbarro3.setChecked(true);
        }

        int printType = sp.getInt("printType", 1);
        if (printType == 1) {
            rb1.setChecked(true);
        } else if (printType == 2) {
            rb2.setChecked(true);
        } else if (printType == 3) {
            rb3.setChecked(true);
        }
    }

    /**
     * Stretches the image horizontally by 1.2 and keeps its height: the matrix moves the centre to
     * the origin, scales x only, then moves it to the centre of the wider image. createBitmap
     * sizes the result to the transformed bounds with filtering, so a 300x400 barcode becomes
     * 360x400.
     */
    public static Bitmap scaleBitmap(Bitmap originalImage) {
        Matrix matrix = new Matrix();
        float xScale = (float) (originalImage.getWidth() * 1.2) / originalImage.getWidth();
        float yScale = (float) originalImage.getHeight() / originalImage.getHeight();
        matrix.postTranslate(-(float) originalImage.getWidth() / 2, -(float) originalImage.getHeight() / 2);
        matrix.postScale(xScale, yScale);
        matrix.postTranslate((float) (originalImage.getWidth() * 1.2 / 2), originalImage.getHeight() / 2);

        return Bitmap.createBitmap(originalImage, 0, 0,
                originalImage.getWidth(), originalImage.getHeight(), matrix, true);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    private int dp2px(Context context,float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Renders the second two-line layout with a widened barcode, arrow, price and name, then
     * prints it. Price and discount come from data, so data must hold the article being printed;
     * text and nombrees only fill the barcode and the name.
     */
    public void createBarcode(String text, BarcodeFormat barcodeFormat, Integer widthPix, Integer heightPix, String nombrees) {
        // Line breaks are removed so they end up neither in the encoded barcode nor in its printed
        // text.
        if (text.contains("\n") || text.contains("\r")) {
            text = text.replace("\n", "").trim();
            text = text.replace("\r", "").trim();
        }
        try {
            // UTF-8 is a charset every Java platform must support; the catch below exists because
            // the constructor declares the checked exception.
            String utf8String = new String(text.getBytes(), "utf-8");
            Bitmap bitmap = BitmapUtils.encode2dAsBitmap(utf8String, barcodeFormat, widthPix, heightPix);

            MyLinearLayoutTwoLineStyleTwo two = new MyLinearLayoutTwoLineStyleTwo(PrintActivity.this);
            // Only this layout widens the barcode image; createBarcode1 prints it as encoded.
            Bitmap bitmap1 = scaleBitmap(bitmap);
            // Arrow choice: first button up, second down, each with a 40sp price; the third hides
            // the arrow. The size rules below for the first two mode buttons override the 40sp.
            if (rbarro1.isChecked()) {
                two.getIvArrow().setVisibility(View.VISIBLE);
                two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                two.getIvArrow().setImageResource(R.drawable.arro_up);
            }
            if (rbarro2.isChecked()) {
                two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                two.getIvArrow().setVisibility(View.VISIBLE);
                two.getIvArrow().setImageResource(R.drawable.arro_down);
            }
            if (rbarro3.isChecked()) {
                two.getIvArrow().setVisibility(View.GONE);
            }
            two.getImageView().setImageBitmap(bitmap1);
            two.getTvCode().setText(text);
            String stringValue;

            if (data.getDiscount() > 0) {

                DecimalFormat df = new DecimalFormat("0.00");

                // Discounted price = unitprice x (100 - discount) / 100, rounded to cents half up:
                // 3.99 at 15% gives 3.99 x 85 = 339.15, / 100 = 3.3915, then 3.39. Dividing by 100
                // always yields an exact decimal, so divide needs no rounding mode.
                BigDecimal minusOne = new BigDecimal("100");
                BigDecimal minusTwo = minusOne.subtract(new BigDecimal(data.getDiscount()));

                double doubleValue = new BigDecimal(data.getUnitprice() + "").multiply(minusTwo).divide(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP).doubleValue();

                // Font size follows the length of the double's text, which drops trailing zeros:
                // '3.39' or '12.5' (4 chars) gets 58sp, '12.35' (5) gets 50sp, '123.45' or longer
                // gets 45sp. The two smaller sizes also give the arrow a 10dp top margin.
                if (rb1.isChecked()) {
                    if (String.valueOf(doubleValue).length() <= 4) {
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
                    } else if (String.valueOf(doubleValue).length() > 4 && String.valueOf(doubleValue).length() <= 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                    } else if (String.valueOf(doubleValue).length() > 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                    }
                }

                // Same sizing for the second mode button; with the third, the size set by the
                // arrow choice or the layout stays.
                if (rb2.isChecked()) {
                    if (String.valueOf(doubleValue).length() <= 4) {
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
                    } else if (String.valueOf(doubleValue).length() > 4 && String.valueOf(doubleValue).length() <= 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                    } else if (String.valueOf(doubleValue).length() > 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                    }
                }

                // The unit goes before the number with a space or right after it, and with
                // switchPoint every dot becomes a comma, e.g. 3.39 with unit U shows 'U 3,39' or
                // '3,39U'.
                if (firstPrintUnit) {
                    stringValue = unit + " " + doubleValue;
                    if (switchPoint) {
                        two.getTvPrice().setText(stringValue.replace(".", ","));
                    } else {
                        two.getTvPrice().setText(stringValue);
                    }
                } else {
                    stringValue = doubleValue + unit;
                    if (switchPoint) {
                        two.getTvPrice().setText(stringValue.replace(".", ","));
                    } else {
                        two.getTvPrice().setText(stringValue);
                    }
                }
                // With a discount, the shop-name view shows the percentage instead of the shop
                // name, and the old-price view shows the undiscounted price struck through, with
                // the same unit and comma rules.
                int discount = data.getDiscount();
                two.getTvShopName().setText(discount + "% Dto.");
                two.getTvShopName().setVisibility(View.VISIBLE);
                two.getTvOld().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                String string = df.format(new BigDecimal(String.valueOf(data.getUnitprice())));
                String oldPrice = firstPrintUnit ? unit + " " + string : string + unit;
                two.getTvOld().setText(switchPoint ? oldPrice.replace(".", ",") : oldPrice);
            } else {
                // Without a discount, the old-price view carries the fixed VAT-included caption at
                // 13sp, and the shop name appears only if one is saved.
                two.getTvOld().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                if (!TextUtils.isEmpty(shopName)) {
                    two.getTvShopName().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    two.getTvShopName().setText(shopName);
                    two.getTvShopName().setVisibility(View.VISIBLE);
                } else {
                    two.getTvShopName().setVisibility(View.GONE);
                }
                two.getTvOld().setText("PVP Iva Inc");
                DecimalFormat df = new DecimalFormat("0.00");
                // Here sizing uses the two-decimal string, so 3.5 is '3.50' (4 chars, 58sp) and
                // 12.5 is '12.50' (5 chars, 50sp).
                String string = df.format(new BigDecimal(String.valueOf(data.getUnitprice())));
                if (rb1.isChecked()) {
                    if (string.length() <= 4) {
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
                    } else if (string.length() > 4 && string.length() <= 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                    } else if (string.length() > 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                    }
                }

                if (rb2.isChecked()) {
                    if (string.length() <= 4) {
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
                    } else if (string.length() > 4 && string.length() <= 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                    } else if (string.length() > 5) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(two.getIvArrow().getLayoutParams());
                        layoutParams.setMargins(0, dp2px(this,10), 0, 0);
                        two.getIvArrow().setLayoutParams(layoutParams);
                        two.getTvPrice().setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                    }
                }

                if (firstPrintUnit) {
                    stringValue = unit + " " + string;
                    if (switchPoint) {
                        two.getTvPrice().setText(stringValue.replace(".", ","));
                    } else {
                        two.getTvPrice().setText(stringValue);
                    }
                } else {
                    stringValue = string + unit;
                    if (switchPoint) {
                        two.getTvPrice().setText(stringValue.replace(".", ","));
                    } else {
                        two.getTvPrice().setText(stringValue);
                    }
                }
            }
            two.getTvName().setText(nombrees);
            // The filled view is rendered to a bitmap and printed with the same size arguments as
            // most of the generated styles.
            Bitmap viewBitmap = BitmapUtils.loadBitmapFromView(two);

            executePrint(viewBitmap, 380, 245);
        } catch (UnsupportedEncodingException e) {
        }
    }


    /**
     * Renders the first two-line layout: unscaled barcode, price, name on up to two lines and the
     * code text, then prints it. The caller builds priceValue; this method only applies the
     * decimal-comma switch to it.
     */
    public void createBarcode1(String text, BarcodeFormat barcodeFormat, Integer widthPix, Integer heightPix, String nombrees, String priceValue) {
        if (text.contains("\n") || text.contains("\r")) {
            text = text.replace("\n", "").trim();
            text = text.replace("\r", "").trim();
        }
        try {
            String utf8String = new String(text.getBytes(), "utf-8");
            Bitmap bitmap = BitmapUtils.encode2dAsBitmap(utf8String, barcodeFormat, widthPix, heightPix);

            MyLinearLayoutTwoLIneStyleOne one = new MyLinearLayoutTwoLIneStyleOne(PrintActivity.this);
            one.getImageView().setImageBitmap(bitmap);

            if (switchPoint) {
                one.getTvPrice().setText(priceValue.replace(".", ","));
            } else {
                one.getTvPrice().setText(priceValue);
            }
            // Names are cut into 26-character lines: a 30-character name gives 26 + 4, one of 60
            // gives 26 + 26 and the last 8 are not printed, and a shorter name leaves a line of
            // spaces in the second view.
            if (nombrees.length() >= 26) {
                one.getTvName().setText(nombrees.substring(0, 26));
                if (nombrees.length() >= 26 * 2) {
                    one.getTvName1().setText(nombrees.substring(26, 26 * 2));
                } else {
                    one.getTvName1().setText(nombrees.substring(26, nombrees.length()));
                }
            } else {
                one.getTvName().setText(nombrees);
                one.getTvName1().setText("             ");
            }


            one.getTvCode().setText(text);
            Bitmap viewBitmap = BitmapUtils.loadBitmapFromView(one);

            executePrint(viewBitmap, 380, 245);
        } catch (UnsupportedEncodingException e) {
        }
    }
}
