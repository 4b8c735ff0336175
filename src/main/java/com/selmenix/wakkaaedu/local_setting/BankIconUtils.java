/*
 * Picks a drawable for a bank name. getBankId rebuilds a name-to-icon map from the bank_names
 * string array, paired by index with a fixed icon list. It then returns the icon of an entry whose
 * full name contains the given text. Empty names, names found nowhere in the joined list and names
 * with no matching entry all get the default icon.
 */
package com.selmenix.wakkaaedu.local_setting;

import android.content.Context;
import android.text.TextUtils;

import com.selmenix.wakkaaedu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BankIconUtils {

    private static Map<String, Integer> bankNameMap = new HashMap<>();

    /**
     * Comma-joined copy of all bank names, rebuilt together with the map and used as a quick
     * substring pre-check.
     */
    private static String bankNameList = "";

    //获取银行与银行图标的对应关系
    public static Integer getBankId(String bankName, Context mContxt) {
        if (TextUtils.isEmpty(bankName))
            return R.mipmap.default_bank_icon;

        // The map is cleared on every call, so the size check always passes and the resources are
        // read again each time.
        bankNameMap.clear();
        if (bankNameMap.size() == 0) initBankNameMap(mContxt);

        // The check runs on the joined string, so a partial name such as one character can pass;
        // the loop then tests it against each full name.
        if (!bankNameList.contains(bankName))
            return R.mipmap.default_bank_icon;

        Iterator<Map.Entry<String, Integer>> iterator = bankNameMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> next = iterator.next();
            // HashMap iteration order is unspecified, so when the text is part of several names,
            // any of their icons may be returned.
            if (next.getKey().contains(bankName)) return next.getValue();
        }
        return R.mipmap.default_bank_icon;
    }

    private static void initBankNameMap(Context mContxt) {

        String[] bankName = mContxt.getResources().getStringArray(R.array.bank_names);
        bankNameList = "";

        List<Integer> listId = getBankIcons();

        for (int i = 0; i < bankName.length; i++) {

            // Names and icons are paired by position. bank_names may hold at most 14 entries, or
            // listId.get throws IndexOutOfBoundsException.
            bankNameMap.put(bankName[i], listId.get(i));

            // Each name is prepended, so for names A then B the list becomes "B,A,".
            bankNameList = bankName[i] + "," + bankNameList;
        }
    }

    //银行图标的数据，顺序与bank_names对应
    private static List<Integer> getBankIcons() {
        List<Integer> listBankNameId = new ArrayList<>();
        listBankNameId.add(R.mipmap.bank_icon_one);
        listBankNameId.add(R.mipmap.bank_icon_two);
        listBankNameId.add(R.mipmap.bank_icon_three);
        listBankNameId.add(R.mipmap.bank_icon_four);
        listBankNameId.add(R.mipmap.bank_icon_five);
        listBankNameId.add(R.mipmap.bank_icon_six);
        listBankNameId.add(R.mipmap.bank_icon_seven);
        listBankNameId.add(R.mipmap.bank_icon_eight);
        listBankNameId.add(R.mipmap.bank_icon_nine);
        listBankNameId.add(R.mipmap.bank_icon_ten);
        listBankNameId.add(R.mipmap.bank_icon_eleven);
        listBankNameId.add(R.mipmap.bank_icon_tw);
        listBankNameId.add(R.mipmap.bank_icon_threeteen);
        // The fourteenth position holds the default icon, so a fourteenth bank name shows it.
        listBankNameId.add(R.mipmap.default_bank_icon);

        return listBankNameId;
    }

}
