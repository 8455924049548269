/*
 * Builds in-memory sample data for the screens: four fixed room types, twenty generated package
 * items with random price, monthly sales and icon, a short pick from those items, and ten empty
 * comments. The type string set on each item by getDatas matches a name returned by getTypes, so
 * items can be grouped by comparing the two. Nothing is cached; each call makes new lists and new
 * random values.
 */
package com.lanmefen.jijiahui.utils;

import android.content.Context;

import com.lanmefen.jijiahui.model.CommentBean;
import com.lanmefen.jijiahui.model.FoodBean;
import com.lanmefen.jijiahui.model.TypeBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BaseUtils {
    /**
     * The array order is the order of the returned list; only the name of each TypeBean is set.
     */
    public static List<TypeBean> getTypes(){

        String[] typeStr = new String[]{
                "客餐厅",
                "主卧",
                "卫生间",
                "阳台"
        };

        List<TypeBean> typeBeans = new ArrayList<>();

        for (int i = 0; i < typeStr.length; i++) {
            TypeBean typeBean = new TypeBean();
            typeBean.setName(typeStr[i]);
            typeBeans.add(typeBean);
        }

        return typeBeans;
    }


    /**
     * Four copies of one loop, one per room type, give 20 items in type order; ids run 0 to 4
     * within each type, so they repeat across the list. The context is used only to look up icon
     * resources.
     */
    public static List<FoodBean> getDatas(Context mContext){
        List<FoodBean> list = new ArrayList<>();
        //客餐厅
        for (int i = 0; i < 5; i++) {
            FoodBean foodBean = new FoodBean();
            foodBean.setId(i);
            // The digit 1 is appended after i, so for i = 2 the name ends in "--21".
            foodBean.setName("套餐--" + i + "1");
            // Gives a value in [0, 100) rounded to one decimal with ties going down, e.g. 42.35
            // becomes 42.3.
            foodBean.setPrice(BigDecimal.valueOf(new Random().nextDouble()*100).setScale(1,BigDecimal.ROUND_HALF_DOWN));
            foodBean.setSale("月售" + new Random().nextInt(100));
            foodBean.setType("客餐厅");
            int j = new Random().nextInt(8);
            // Picks one of food0 to food7; getIdentifier returns 0 when no such drawable exists in
            // the named package.
            foodBean.setIcon(mContext.getResources().getIdentifier("food" + j, "drawable", "com.lanmefen.jijiahui"));
            list.add(foodBean);
        }


        //主卧
        for (int i = 0; i < 5; i++) {
            FoodBean foodBean = new FoodBean();
            foodBean.setId(i);
            foodBean.setName("套餐--" + i + "1");
            foodBean.setPrice(BigDecimal.valueOf(new Random().nextDouble()*100).setScale(1,BigDecimal.ROUND_HALF_DOWN));
            foodBean.setSale("月售" + new Random().nextInt(100));
            foodBean.setType("主卧");
            int j = new Random().nextInt(8);
            foodBean.setIcon(mContext.getResources().getIdentifier("food" + j, "drawable", "com.lanmefen.jijiahui"));
            list.add(foodBean);
        }

        //卫生间
        for (int i = 0; i < 5; i++) {
            FoodBean foodBean = new FoodBean();
            foodBean.setId(i);
            foodBean.setName("套餐--" + i + "1");
            foodBean.setPrice(BigDecimal.valueOf(new Random().nextDouble()*100).setScale(1,BigDecimal.ROUND_HALF_DOWN));
            foodBean.setSale("月售" + new Random().nextInt(100));
            foodBean.setType("卫生间");
            int j = new Random().nextInt(8);
            foodBean.setIcon(mContext.getResources().getIdentifier("food" + j, "drawable", "com.lanmefen.jijiahui"));
            list.add(foodBean);
        }

        //阳台
        for (int i = 0; i < 5; i++) {
            FoodBean foodBean = new FoodBean();
            foodBean.setId(i);
            foodBean.setName("套餐--" + i + "1");
            foodBean.setPrice(BigDecimal.valueOf(new Random().nextDouble()*100).setScale(1,BigDecimal.ROUND_HALF_DOWN));
            foodBean.setSale("月售" + new Random().nextInt(100));
            foodBean.setType("阳台");
            int j = new Random().nextInt(8);
            foodBean.setIcon(mContext.getResources().getIdentifier("food" + j, "drawable", "com.lanmefen.jijiahui"));
            list.add(foodBean);
        }

        return list;
    }

    public static List<FoodBean> getDetails(List<FoodBean> datas){
        List<FoodBean> list = new ArrayList<>();
        // Takes the pairs at indexes 9 and 10, 19 and 20, up to 39 and 40, and stops at the first
        // pair whose upper index is past the end; with the 20 items from getDatas only 9 and 10
        // are taken.
        for (int i = 1; i < 5; i++) {
            if (datas.size() <= i * 10) {
                break;
            }
            list.add(datas.get((i * 10) - 1));
            list.add(datas.get(i * 10));
        }
        return list;
    }

    /**
     * Returns ten CommentBean objects made with the no-argument constructor, with no fields set
     * here.
     */
    public static List<CommentBean> getComment(){
        List<CommentBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new CommentBean());
        }
        return list;
    }
}
