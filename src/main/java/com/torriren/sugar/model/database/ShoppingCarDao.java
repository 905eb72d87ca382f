/*
 * Keeps a per-user shopping cart in the local SQLite table tab_shop_car, one row per cid and
 * product, and keeps the cart badge count in ShoppingCartAnimator in step with it. Each write
 * first looks the product up with findCartItem. A found row is rewritten through updateCartItem,
 * matched on cid and product id; otherwise a new row is inserted from toContentValues. addToCart,
 * addToCartWithAnimation and removeFromCart require a logged-in session and change the stored
 * amount by exactly one, while syncCart writes whole beans inside one transaction. The single
 * shared instance holds the database handle from SugarDatabaseHelper.
 */
package com.torriren.sugar.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.bean.shopping.ShoppingCarBean;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.helper.SessionUtils;
import com.torriren.sugar.helper.ShoppingCartAnimator;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarDao {
	private Context context;
	private SQLiteDatabase database;
	private SugarDatabaseHelper helper;

	/**
	 * 用户存储信息
	 */
	private UserPrefs store;

	/**
	 * 单例对象
	 */

	private static ShoppingCarDao instance;

	/**
	 * The context passed by the first caller is kept for the life of the instance; contexts passed
	 * by later callers are ignored.
	 */
	public static synchronized ShoppingCarDao getInstance(Context context) {
		synchronized (ShoppingCarDao.class) {
			if (instance == null) {
				instance = new ShoppingCarDao(context);
			}
		}
		return instance;
	}

	/**
	 * The database handle comes from SugarDatabaseHelper.getInstance, the same way the other DAOs
	 * here obtain theirs.
	 */
	private ShoppingCarDao(Context context) {
		this.context = context;
		helper = SugarDatabaseHelper.getInstance(this.context);
		database = helper.getDatabase();
		store = UserPrefs.getInstance(this.context);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 将记录同步到数据库，已存在的商品更新，否则插入
	 *
	 * @param cid
	 * @param beans
	 */
	public void syncCart(int cid, List<ShoppingCarBean> beans) {
		// All inserts and updates commit together. If any step throws, endTransaction runs in the
		// catch without setTransactionSuccessful, so none of the batch is kept.
		getDatabase().beginTransaction();
		try {
			for (ShoppingCarBean bean : beans) {
				// The bean's amount and cart id are written as given, so the stored row is
				// replaced rather than added to; for example, a stored amount of 2 and a bean
				// amount of 5 leaves 5.
				if (findCartItem(cid, bean.getProductId()) != null) {
					Logger.info("更新商品", bean.getProductId() + " " + bean.getPrice() + " " + bean.getAmount());
					updateCartItem(cid, bean);
				} else {
					Logger.info("插入商品", bean.getProductId() + " " + bean.getPrice() + " " + bean.getAmount());
					database.insert("tab_shop_car", null, toContentValues(cid, bean));
				}
			}

			getDatabase().setTransactionSuccessful();
			getDatabase().endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			getDatabase().endTransaction();
		}
	}

	/**
	 * 添加记录到数据库
	 *
	 * @param cid
	 * @param bean
	 */
	public void addToCart(int cid, ShoppingCarBean bean) {

		// 需登录后才能操作购物车
		if (SessionUtils.ensureLoggedIn(context, true)) {
			// A fresh bean is built so the caller's bean is not changed here; only product id and
			// price are copied, and the amount starts at 1.
			ShoppingCarBean b = new ShoppingCarBean();
			b.setProductId(bean.getProductId());
			b.setPrice(bean.getPrice());
			b.setAmount(1);
			ShoppingCarBean extbean = findCartItem(cid, b.getProductId());
			if (extbean != null) {
				Logger.info("更新商品", b.getProductId() + " " + b.getPrice() + " " + b.getAmount());
				// Adds one to the stored amount, so 2 becomes 3. Copying the stored cart id stops
				// toContentValues from overwriting that column with whatever the fresh bean holds.
				b.setAmount(extbean.getAmount() + 1);
				b.setCartId(extbean.getCartId());
				updateCartItem(cid, b);
			} else {
				Logger.info("插入商品", b.getProductId() + " " + b.getPrice() + " " + b.getAmount());
				database.insert("tab_shop_car", null, toContentValues(cid, b));
			}

			// The badge count goes up by one per call, matching the one unit added; syncCart does
			// not touch it.
			ShoppingCartAnimator.getInstance(context.getApplicationContext()).setCount(ShoppingCartAnimator.getInstance(context.getApplicationContext()).getCount() + 1);
		}

	}

	/**
	 * 添加数据，并执行动画
	 *
	 * @param context
	 * @param cid
	 * @param bean
	 * @param srcView
	 * @param targetView
	 * @param avatar
	 */
	public void addToCartWithAnimation(Activity context, int cid, ShoppingCarBean bean, View srcView, View targetView, String avatar) {
		// 需登录后才能操作购物车
		if (SessionUtils.ensureLoggedIn(this.context, true)) {
			// Does the same lookup and write as addToCart. The login check uses the stored
			// context, and the Activity parameter is only handed to the animation.
			ShoppingCarBean b = new ShoppingCarBean();
			b.setProductId(bean.getProductId());
			b.setPrice(bean.getPrice());
			b.setAmount(1);
			ShoppingCarBean extbean = findCartItem(cid, b.getProductId());
			if (extbean != null) {
				Logger.info("更新商品", b.getProductId() + " " + b.getPrice() + " " + b.getAmount());
				b.setAmount(extbean.getAmount() + 1);
				b.setCartId(extbean.getCartId());
				updateCartItem(cid, b);
			} else {
				Logger.info("插入商品", b.getProductId() + " " + b.getPrice() + " " + b.getAmount());
				database.insert("tab_shop_car", null, toContentValues(cid, b));
			}

			// The count is not set here; instead, the incremented count is passed to flyToCart
			// along with the source and target views and the image string.
			ShoppingCartAnimator.getInstance(this.context.getApplicationContext()).flyToCart(context, ShoppingCartAnimator.getInstance(
					this.context.getApplicationContext()).getCount() + 1, srcView, targetView, avatar);

		}
	}

	/**
	 * 从数据库删除记录
	 *
	 * @param cid
	 * @param shopId
	 */
	public void removeFromCart(int cid, String shopId) {

		// 需登录后才能操作购物车
		if (SessionUtils.ensureLoggedIn(context, true)) {
			ShoppingCarBean b = new ShoppingCarBean();
			b.setProductId(shopId);
			ShoppingCarBean extbean = findCartItem(cid, b.getProductId());
			if (extbean != null) {
				// An amount of 1 or less deletes the row. Otherwise the amount drops by one, so 3
				// becomes 2, and the stored cart id is carried over as in addToCart.
				if (extbean.getAmount() <= 1) {
					Logger.info("删除商品", b.getProductId() + " " + b.getPrice() + " " + b.getAmount());
					deleteCartItem(cid, extbean);
				} else {
					Logger.info("减少商品", b.getProductId() + " " + b.getPrice() + " " + b.getAmount());
					b.setAmount(extbean.getAmount() - 1);
					b.setCartId(extbean.getCartId());
					updateCartItem(cid, b);
				}

				// The badge is decremented only when a row was found, so removing a product that
				// is not in the cart leaves the count unchanged.
				ShoppingCartAnimator.getInstance(context.getApplicationContext()).setCount(ShoppingCartAnimator.getInstance(context.getApplicationContext()).getCount() - 1);
			}
		}
	}

	/**
	 * 查询商品
	 *
	 * @param cid
	 * @param productId
	 * @return
	 */
	public ShoppingCarBean findCartItem(int cid, String productId) {
		// Returns null both when no row matches and when the query throws, because exceptions are
		// swallowed; only the first matching row is read.
		ShoppingCarBean item = null;
		Cursor cursor = null;
		try {
			// Slots 2 and 3 of TableSchema.shopCarColumns serve as the cid and product id filter,
			// the same pair that updateCartItem and deleteCartItem match on.
			cursor = database.query("tab_shop_car", null, TableSchema.shopCarColumns[2] + " =? and " + TableSchema.shopCarColumns[3] + " =? ", new String[]{"" + cid, productId}, null, null, null);

			if (cursor.moveToFirst()) {
				item = new ShoppingCarBean();
				item.setCartId(cursor.getInt(cursor.getColumnIndex(TableSchema.shopCarColumns[1])));
				item.setProductId(cursor.getString(cursor.getColumnIndex(TableSchema.shopCarColumns[3])));
				item.setPrice(cursor.getString(cursor.getColumnIndex(TableSchema.shopCarColumns[4])));
				item.setAmount(cursor.getInt(cursor.getColumnIndex(TableSchema.shopCarColumns[5])));
			}
		} catch (Exception e) {

		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return item;
	}

	/**
	 * 从数据库取出当前cid的购物车列表
	 *
	 * @param cid
	 * @return
	 */
	public ArrayList<ShoppingCarBean> listCart(int cid) {
		// Each row for the cid becomes one bean. An empty list comes back when nothing matches,
		// and if reading fails partway, the rows read so far are returned.
		Cursor cursor = null;
		ArrayList<ShoppingCarBean> items = new ArrayList<ShoppingCarBean>();
		try {
			cursor = database.query("tab_shop_car", null, TableSchema.shopCarColumns[2] + " =? ", new String[]{"" + cid}, null, null, null);
			int length = cursor.getCount();
			for (int i = 0; i < length; i++) {
				cursor.moveToPosition(i);
				ShoppingCarBean bean = new ShoppingCarBean();
				bean.setCartId(cursor.getInt(cursor.getColumnIndex(TableSchema.shopCarColumns[1])));
				bean.setProductId(cursor.getString(cursor.getColumnIndex(TableSchema.shopCarColumns[3])));
				bean.setPrice(cursor.getString(cursor.getColumnIndex(TableSchema.shopCarColumns[4])));
				bean.setAmount(cursor.getInt(cursor.getColumnIndex(TableSchema.shopCarColumns[5])));
				items.add(bean);
			}
		} catch (Exception e) {

		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return items;
	}

	/***************************** 数据库操作封装 *************************************************/

	/**
	 * 更新数据库
	 *
	 * @param cid
	 * @param bean
	 */
	private void updateCartItem(int cid, ShoppingCarBean bean) {
		// Rows are matched by cid and product id, not by cart id, so the cart id column is
		// rewritten with the bean's value.
		ContentValues values = toContentValues(cid, bean);
		database.update("tab_shop_car", values, TableSchema.shopCarColumns[2] + " = ? and " + TableSchema.shopCarColumns[3] + " = ?", new String[]{"" + cid, bean.getProductId()});
	}

	/**
	 * 删除数据库记录
	 *
	 * @param cid
	 * @param bean
	 */
	private void deleteCartItem(int cid, ShoppingCarBean bean) {
		database.delete("tab_shop_car", TableSchema.shopCarColumns[2] + " = ? and " + TableSchema.shopCarColumns[3] + " = ?", new String[]{"" + cid, bean.getProductId()});
	}

	/**
	 * The cart id is stored as text, and the current time in milliseconds is written on every
	 * insert and update. An empty or null price is left out, so an update keeps the stored price.
	 */
	public ContentValues toContentValues(int cid, ShoppingCarBean bean) {
		ContentValues values = new ContentValues();
		values.put(TableSchema.shopCarColumns[1], "" + bean.getCartId());
		values.put(TableSchema.shopCarColumns[2], cid);
		values.put(TableSchema.shopCarColumns[3], bean.getProductId());
		if (!TextUtils.isEmpty(bean.getPrice())) {
			values.put(TableSchema.shopCarColumns[4], bean.getPrice());
		}
		values.put(TableSchema.shopCarColumns[5], bean.getAmount());
		values.put(TableSchema.shopCarColumns[6], System.currentTimeMillis());
		return values;
	}

	/**
	 * 清空当前购物车
	 *
	 * @param cid
	 */
	public void clearCart(int cid) {
		database.delete("tab_shop_car", TableSchema.shopCarColumns[2] + " = ?", new String[]{"" + cid});
		// Resets the badge to 0 because this cid's rows are gone. clearAll below deletes every
		// user's rows but leaves the count alone.
		ShoppingCartAnimator.getInstance(context.getApplicationContext()).setCount(0);
	}

	/**
	 * 清空数据库
	 */
	public void clearAll() {
		database.delete("tab_shop_car", null, null);
	}
}
