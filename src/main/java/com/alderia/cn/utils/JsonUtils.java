/*
 * Turns JSON text returned by the server into maps, model objects and lists for the app, and turns
 * one map back into a JSONObject. Each public parse method stands alone: it reads named keys with
 * org.json, copies them as strings or parsed numbers, and catches every exception itself, so
 * callers never see a throw. A missing required key makes getString or getJSONObject throw, while
 * optional keys are guarded with isNull. What a failure returns differs by method: null, an empty
 * map or list, or whatever was built before the failing key. Methods taking a String build the
 * JSONObject themselves; the others expect one already parsed.
 */
package com.alderia.cn.utils;

import android.text.TextUtils;

import com.alderia.cn.model.AddressInfo;
import com.alderia.cn.model.Cash;
import com.alderia.cn.model.Coin;
import com.alderia.cn.model.Convert;
import com.alderia.cn.model.Goods;
import com.alderia.cn.model.Income;
import com.alderia.cn.model.IncomeTaskInfo;
import com.alderia.cn.model.InviteInfo;
import com.alderia.cn.model.Notice;
import com.alderia.cn.model.OldTaskInfo;
import com.alderia.cn.model.Order;
import com.alderia.cn.model.TaskInfo;
import com.alderia.cn.model.ThridLoginInfo;
import com.alderia.cn.model.WithDraw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Created lazily by getInstance. The class keeps no other state, so calls on the shared
	 * instance may come in any order.
	 */
	private static JsonUtils instance = null;

	private JsonUtils() {

	}

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static JsonUtils getInstance() {
		if (instance == null) {
			instance = new JsonUtils();
		}
		return instance;
	}

	/**
	 * json解析了数据处理
	 */
	public HashMap<String, Object> parseDataResult(String jsonStr) {

		// Stays null when jsonStr does not parse as a JSON object, because the constructor throws
		// before the map is created; the caller then gets null rather than an empty map.
		HashMap<String, Object> map = null;
		String state = null;
		try {
			JSONObject object = new JSONObject(jsonStr);
			map = new HashMap<String, Object>();
			Iterator<String> iterator = object.keys();
			// Only the first key the iterator yields is examined. An empty object {} skips this
			// block and returns an empty, non-null map.
			if (iterator.hasNext()) {
				String next = iterator.next();

				// The success and error keys both copy their value's string form as the code; for
				// example {"error":"expired"} gives get_code_key "expired". Any other first key
				// leaves state null, so get_code_key is present but null.
				if (next.equals("success")) {
					state = object.get(next).toString();
				} else if (next.equals("error")) {
					state = object.get(next).toString();
				} else if (next.equals("ads")) {

				} else if (next.equals("user")) {

				}

				map.put("get_code_key", state);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * json解析了任务数据数据
	 */

	public ArrayList<HashMap<String, Object>> parseTaskListsJson(String jsonStr) {
		ArrayList<HashMap<String, Object>> arrayList = null;
		try {
			// The list is created before parsing, so malformed text or a missing ads array yields
			// an empty list. The catch does not reset it, so a failure partway keeps the ads added
			// before the bad one.
			arrayList = new ArrayList<HashMap<String, Object>>();
			JSONObject objects = new JSONObject(jsonStr);
			JSONArray jsonArray = objects.getJSONArray("ads");

			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject object = (JSONObject) jsonArray.get(i);

				// All eleven keys read here are required: getString throws on a missing one and
				// ends the whole parse, keeping only the earlier ads.
				String id = object.getString("id");
				String name = object.getString("name");
				String type = object.getString("ad_type");
				String title = object.getString("share_name");
				String image = object.getString("icon");
				String startTime = object.getString("start_at");
				String endTime = object.getString("end_at");
				String priceType = object.getString("currency");
				String tag = object.getString("tag");
				String status = object.getString("status");
				String taskCount = object.getString("tasks_count");

				// isNull is true both for an absent key and for an explicit JSON null, so either
				// case leaves passIds out of the map.
				if (!object.isNull("company_pass_ids")) {
					JSONArray passCompanyIdsArray = object
							.getJSONArray("company_pass_ids");
					// 只保存大于0的公司ID
					ArrayList<Integer> passCompanyIds = new ArrayList<Integer>();
					for (int j = 0; j < passCompanyIdsArray.length(); j++) {
						// Each element is cast to Integer, so an element parsed as any other type,
						// such as a string or a decimal, throws ClassCastException and aborts the
						// parse like a missing key. Example: [0, 3, -1, 7] gives passIds [3, 7].
						int passCompanyId = (Integer) passCompanyIdsArray.get(j);
						if (passCompanyId > 0) {
							passCompanyIds.add(passCompanyId);
						}
					}
					map.put("passIds", passCompanyIds);

				}

				// addemand is required: getJSONObject throws when it is absent, null or not an
				// object, and its five fields are required as well.
				JSONObject addemandObject = object.getJSONObject("addemand");
				if (addemandObject.toString() != null) {
					String area = addemandObject.getString("area");
					String minAge = addemandObject.getString("min_age");
					String maxAge = addemandObject.getString("max_age");
					String trade = addemandObject.getString("trade");
					String sex = addemandObject.getString("sex");

					map.put("area", area);
					map.put("minAge", minAge);
					map.put("maxAge", maxAge);
					map.put("trade", trade);
					map.put("sex", sex);
				}

				// An absent or null company_id is stored as the four-character string "null", not
				// as a Java null.
				if (!object.isNull("company_id")) {
					String companyId = object.getString("company_id");
					map.put("companyId", companyId);
				} else {
					map.put("companyId", "null");
				}

				// Only ads whose ad_type is exactly 晒单 or 转发 get the wechat, weibo and image keys;
				// any other type skips both branches.
				if (type.equals("晒单")) {
					// A present wechat block fills weChatCount, weChatPrice and weChatDone. An
					// absent one sets only weChatStatus to "2", which is a different key from
					// weChatDone; the weibo block below follows the same pattern.
					if (!object.isNull("wechat")) {
						JSONObject weChatObject = object.getJSONObject("wechat");
						String weChatCount = weChatObject
								.getString("wechat_count");
						String weChatPrice = weChatObject.getString("price");
						String weChatStatus = weChatObject.getString("done");
						map.put("weChatCount", weChatCount);
						map.put("weChatPrice", weChatPrice);
						map.put("weChatDone", weChatStatus);
					} else {
						map.put("weChatStatus", "2");
					}

					if (!object.isNull("weibo")) {
						JSONObject weiBoObject = object.getJSONObject("weibo");
						String weiBoCount = weiBoObject
								.getString("weibo_count");
						String weiBoPrice = weiBoObject.getString("price");
						String weiBoStatus = weiBoObject.getString("done");
						map.put("weiBoCount", weiBoCount);
						map.put("weiBoPrice", weiBoPrice);
						map.put("weiBoDone", weiBoStatus);
					} else {
						map.put("weiBoStatus", "2");
					}

					// adimages is required for this type. An empty array leaves coverLists out of
					// the map, and each element needs a cover field.
					JSONArray jsonArray2 = object.getJSONArray("adimages");
					if (jsonArray2 != null) {
						if (jsonArray2.length() > 0) {
							ArrayList<String> adImagesLists = new ArrayList<String>();
							for (int j = 0; j < jsonArray2.length(); j++) {
								JSONObject jsonObject = (JSONObject) jsonArray2
										.get(j);
								String adImage = jsonObject.getString("cover");
								adImagesLists.add(adImage);
							}
							map.put("coverLists", adImagesLists);
						}
					}
				} else if (type.equals("转发")) {

					// Same as the 晒单 branch, except each block also needs link, stored as
					// weChatUrl or weiBoUrl, and no image list is read.
					if (!object.isNull("wechat")) {
						JSONObject weChatObject = object.getJSONObject("wechat");
						String weChatCount = weChatObject
								.getString("wechat_count");
						String weChatPrice = weChatObject.getString("price");
						String weChatStatus = weChatObject.getString("done");
						String weChatUrl = weChatObject.getString("link");
						map.put("weChatCount", weChatCount);
						map.put("weChatPrice", weChatPrice);
						map.put("weChatDone", weChatStatus);
						map.put("weChatUrl", weChatUrl);
					} else {
						map.put("weChatStatus", "2");
					}

					if (!object.isNull("weibo")) {

						JSONObject weiBoObject = object.getJSONObject("weibo");
						String weiBoCount = weiBoObject
								.getString("weibo_count");
						String weiBoPrice = weiBoObject.getString("price");
						String weiBoStatus = weiBoObject.getString("done");
						String weiBoUrl = weiBoObject.getString("link");
						map.put("weiBoCount", weiBoCount);
						map.put("weiBoPrice", weiBoPrice);
						map.put("weiBoDone", weiBoStatus);
						map.put("weiBoUrl", weiBoUrl);
					} else {
						map.put("weiBoStatus", "2");
					}
				}

				// view_status and view_image are optional here, unlike in parseHallTaskInfos,
				// where a missing one ends that parse.
				if (!object.isNull("view_status")) {
					String viewStatus = object.getString("view_status");
					map.put("viewStatus", viewStatus);
				}

				if (!object.isNull("view_image")) {
					String viewImage = object.getString("view_image");
					map.put("viewImage", viewImage);
				}

				// Several map keys differ from the JSON keys: share_name becomes shareName,
				// ad_type becomes adType, icon is kept as icon, and tasks_count becomes
				// taskPerson.
				map.put("tag", tag);
				map.put("id", id);
				map.put("icon", image);
				map.put("name", name);
				map.put("shareName", title);
				map.put("adType", type);
				map.put("startTime", startTime);
				map.put("endTime", endTime);
				map.put("currency", priceType);
				map.put("status", status);
				map.put("taskPerson", taskCount);
				arrayList.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * json解析了数据数据
	 */
	public HashMap<String, Object> parseJsonData(String jsonStr) {

		HashMap<String, Object> map = null;
		try {
			JSONObject object = new JSONObject(jsonStr);
			map = new HashMap<String, Object>();
			// Keys are tested in a fixed priority: success, then error, then user, then the
			// branches below. The first non-null one decides the result and the rest are ignored.
			// Example: {"error":"x","user":{...}} returns only get_code_key "x".
			if (!object.isNull("success")) {
				String state = object.get("success").toString();
				map.put("get_code_key", state);
				return map;
			}
			if (!object.isNull("error")) {
				String state = object.get("error").toString();
				map.put("get_code_key", state);
				return map;
			}
			if (!object.isNull("user")) {
				JSONObject jsonObject = object.getJSONObject("user");
				// Every user field read before the optional ones is required. None is put until
				// all are read, so a missing one leaves the map empty but non-null.
				String id = jsonObject.getString("id");
				String name = jsonObject.getString("name");
				String avatar = jsonObject.getString("avatar");
				String sex = jsonObject.getString("sex");
				
				// 账户余额
				String money = jsonObject.getString("balance");
				String score = jsonObject.getString("score");
				
				// 用户的金币数
				String gold = jsonObject.getString("gold");
				
				String status = jsonObject.getString("status");
				
				// 用户所在的省市
				String province = jsonObject.getString("province");
				String city = jsonObject.getString("city");
				
				String birth = jsonObject.getString("birthday");
				String iniviteCode = jsonObject.getString("invite");
				
				// 手机系统，品牌
				String androidOS = jsonObject.getString("systems");
				String brand = jsonObject.getString("brand");
				
				
					// 大公司id
					String bigCompanyId = jsonObject.getString("c_f_id");
					// 小公司id
					String smallCompanyId = jsonObject.getString("c_s_id");
					// c_t_id ends up under the map key company, and company_name under depart.
					String type = jsonObject.getString("c_t_id");
					String department = jsonObject.getString("company_name");
					
				
				
				
				String lastLoginTime = jsonObject.getString("last_login_time");
				
				String mobile =jsonObject.getString("mobile");
				
				//  活跃度
				String active =jsonObject.getString("active");
				
				//  魅力值
				String charm =jsonObject.getString("charm");
				//累计收入
				String earn = jsonObject.getString("earn");
				
				//用户等级
				String level  =jsonObject.getString("level");
				
				//大行业
				String trade = jsonObject.getString("first_trade");
				String smallTrade = jsonObject.getString("last_trade");
				
				String taskCount = jsonObject.getString("tasks_count");

				
				// user_invite, icon and latest_version are optional; latest_version is stored
				// under the key version.
				if(!jsonObject.isNull("user_invite")){
					String userInvite = jsonObject.getString("user_invite");
					map.put("userInvite", userInvite);
				}
				
				if(!jsonObject.isNull("icon")){
					String icon = jsonObject.getString("icon");
					map.put("icon", icon);
				}
				
				if(!jsonObject.isNull("latest_version")){
					String latestVersion = jsonObject.getString("latest_version");
					map.put("version", latestVersion);
				}
				
				
				map.put("id", id);
				map.put("name", name);
				map.put("sex", sex);
				map.put("balance", money);
				map.put("last_login_time", lastLoginTime);
				map.put("mobile", mobile);
				map.put("status", status);
				map.put("bigCompany", bigCompanyId);
				map.put("smallCompany", smallCompanyId);
				map.put("depart", department);
				map.put("avatar", avatar);
				map.put("active", active);
				map.put("charm", charm);
				map.put("earn", earn);
				map.put("level", level);
				map.put("score", score);
				map.put("gold", gold);
				map.put("province", province);
				map.put("city", city);
				map.put("invite", iniviteCode);
				map.put("systems", androidOS);
				map.put("brand", brand);
				map.put("bigTrade", trade);
				map.put("smallTrade", smallTrade);
				map.put("birth", birth);
				map.put("company", type);
				map.put("taskCount", taskCount);
				
				return map;
			}

			// These branches run only when companies is absent or null. A response carrying
			// companies and none of the earlier keys returns an empty map.
			if (object.isNull("companies")) {
				if (!object.isNull("status")) {
					JSONObject jsonObject = object.getJSONObject("task");
					String state = jsonObject.getString("status");
					map.put("get_code_key", state);
					return map;
				}

				// Here puts and reads alternate, so a failure on a later field such as
				// access_token leaves the earlier keys in the returned map. fans is read only when
				// media_type is weibo.
				if (!object.isNull("media")) {
					JSONObject jsonObject = object.getJSONObject("media");
					String mediaType = jsonObject.getString("media_type");
					map.put("media_type", mediaType);

					String mediaUserName = jsonObject.getString("nickname");
					map.put("nickname", mediaUserName);

					String mediaOpenId = jsonObject.getString("openid");
					map.put("openid", mediaOpenId);

					String mediaToken = jsonObject.getString("access_token");
					map.put("access_token", mediaToken);

					if (mediaType.equals("weibo")) {
						String weiBoCount = jsonObject.getString("fans");

						map.put("fans", weiBoCount);
					}

					return map;
				}

				// The registration fields sign_count and sign_at are stored as sign and time.
				if (!object.isNull("registration")) {
					JSONObject jsonObject = object
							.getJSONObject("registration");
					String id = jsonObject.getString("id");
					String signCount = jsonObject.getString("sign_count");
					String time = jsonObject.getString("sign_at");
					map.put("id", id);
					map.put("sign", signCount);
					map.put("time", time);
					return map;
				}

				if (!object.isNull("task")) {
					JSONObject jsonObject = object.getJSONObject("task");
					String status = jsonObject.getString("status");
					String id = jsonObject.getString("id");
					String taskType = jsonObject.getString("task_type");
					map.put("status", status);
					map.put("id", id);
					map.put("taskType", taskType);
					return map;
				}

				// Reads the same keys as parseWithDraw, but a failure here still returns the map
				// rather than null.
				if (!object.isNull("withdrawal")) {
					JSONObject jsonObject = object
							.getJSONObject("withdrawal");
					String status = jsonObject.getString("status");
					String price = jsonObject.getString("price");
					map.put("status", status);
					map.put("price", price);
					return map;
				}

				// gold_count is stored as goldCount, and price keeps its name.
				if (!object.isNull("conversion")) {
					JSONObject jsonObject = object
							.getJSONObject("conversion");
					String gold = jsonObject.getString("gold_count");
					String price = jsonObject.getString("price");
					map.put("goldCount", gold);
					map.put("price", price);
					return map;
				}

			}
		} catch (Exception e) {

			// The catch does not clear the map, so callers get an empty or partly filled map; the
			// result is null only when jsonStr itself fails to parse.
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * 解析公司信息的数据lists
	 */
	public ArrayList<HashMap<String, Object>> parseCompanyList(String jsonStr) {

		ArrayList<HashMap<String, Object>> lists = null;
		try {
			// Created before parsing, so malformed text or a missing companies key gives an empty
			// list rather than null. A failure on one company keeps the companies added before it.
			lists = new ArrayList<HashMap<String, Object>>();
			
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.isNull("companies")) {
				
				JSONArray jsonArray = jsonObject.getJSONArray("companies");
				for (int i = 0; i < jsonArray.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					JSONObject object = (JSONObject) jsonArray.get(i);
				
					// id, name, manager_id and invite are all required per company. manager_id is
					// stored as managerId.
					String id  = object.getString("id");
					String name= object.getString("name");
					String managerId = object.getString("manager_id");
					String inviteCode = object.getString("invite");
					
					map.put("id", id);
					map.put("name", name);
					map.put("managerId", managerId);
					map.put("invite", inviteCode);
					lists.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lists;
	}

	// 将hashmap映射成一个jsonObject对象
	public JSONObject compoundJsonData(HashMap<String, Object> map) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			// Copies each entry one level deep, passing values to JSONObject.put unchanged. A null
			// map throws inside the try and yields an empty JSONObject. Because JSONObject.put
			// with a null value removes the key, null entries do not appear in the result.
			Set<String> set = map.keySet();
			for (String key : set) {
				object.put(key, map.get(key));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	// 解析账户详情列表数据
	public ArrayList<Income> parseCashIncomeLists(String json) {
		ArrayList<Income> lists = null;
		try {

			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("wages");
			// Unlike the task parsers, any failure here resets the result to null. Malformed text,
			// a missing wages array or one bad entry all give null.
			lists = new ArrayList<Income>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Income income = new Income();
				JSONObject childObject = (JSONObject) jsonArray.get(i);
				String id = childObject.getString("id");
				String userId = childObject.getString("user_id");
				String taskId = childObject.getString("task_id");
				String wagesType = childObject.getString("wage_type");
				String price = childObject.getString("price");
				String time = childObject.getString("created_at");

				// id, user_id and task_id must be whole-number strings: "12" parses, but "12.0" or
				// an empty string throws NumberFormatException and nulls the whole list. price
				// accepts decimals through Double.valueOf.
				income.setId(Integer.parseInt(id));
				income.setUserId(Integer.parseInt(userId));
				income.setTaskId(Integer.parseInt(taskId));
				income.setWageType(wagesType);
				income.setIncome(Double.valueOf(price));
				income.setTime(time);

				lists.add(income);
			}

		} catch (Exception e) {
			lists = null;
			e.printStackTrace();
		}
		return lists;
	}

	// 解析账户详情列表数据
	public ArrayList<Income> parseCoinIncomeLists(String json) {
		ArrayList<Income> lists = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject
					.getJSONArray("golds");
			lists = new ArrayList<Income>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Income income = new Income();
				JSONObject childObject = (JSONObject) jsonArray
						.get(i);
				String id = childObject.getString("id");
				String referenceId = childObject.getString("reference_id");
				String referenceType = childObject.getString("reference_type");
				String counts = childObject.getString("counts");
				String time = childObject.getString("created_at");

				income.setId(Integer.parseInt(id));
				// reference_id is stored through setReId, and reference_type through the same
				// setWageType used for cash wages.
				income.setReId(Integer.parseInt(referenceId));
				income.setWageType(referenceType);
				// Only counts treats an empty string as 0; an empty id or reference_id still
				// throws and nulls the list.
				income.setCounts(TextUtils.isEmpty(counts) ? 0 : Integer
						.parseInt(counts));
				income.setTime(time);

				lists.add(income);
			}

		} catch (Exception e) {
			lists = null;
			e.printStackTrace();
		}
		return lists;
	}

	// 解析提现历史列表数据
	public ArrayList<WithDraw> parseWithDrawLists(String json) {
		ArrayList<WithDraw> lists = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("withdrawals");
			// Resets to null on any failure, like the other typed list parsers here.
			lists = new ArrayList<WithDraw>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject childObject = (JSONObject) jsonArray.get(i);
				String id = childObject.getString("id");
				String userId = childObject.getString("user_id");
				String payType = childObject.getString("pay_type");
				String payName = childObject.getString("pay_name");
				String payAccount = childObject.getString("pay_account");
				String uuId = childObject.getString("uuid");
				String status = childObject.getString("status");
				String price = childObject.getString("price");
				// The time stored is updated_at. user_id stays a string, while id is parsed to
				// int.
				String time = childObject.getString("updated_at");

				WithDraw with = new WithDraw();
				with.setId(Integer.parseInt(id));
				with.setUserId(userId);
				with.setPayType(payType);

				with.setPayName(payName);
				with.setPayAccount(payAccount);
				with.setUUID(uuId);
				with.setStatus(status);
				with.setWithDrawIncome(Double.valueOf(price));
				with.setWithDrawTime(time);

				lists.add(with);
			}

		} catch (Exception e) {
			lists = null;
			e.printStackTrace();
		}
		return lists;
	}

	// 解析兑换记录列表数据
	public ArrayList<Convert> parseConvertLists(String json) {
		ArrayList<Convert> lists = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			lists = new ArrayList<Convert>();
			JSONArray jsonArray = jsonObject.getJSONArray("conversions");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				String id = object.getString("id");
				String userId = object.getString("user_id");
				String price = object.getString("price");
				// The time key here is create_at. gold_count must be a whole number, while price
				// may be decimal.
				String time = object.getString("create_at");
				String goldCount = object.getString("gold_count");
				Convert convert = new Convert();
				convert.setId(Integer.parseInt(id));
				convert.setUserId(userId);
				convert.setCoinNum(Integer.parseInt(goldCount));
				convert.setIncome(Double.valueOf(price));
				convert.setTime(time);
				lists.add(convert);
			}

		} catch (Exception e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	// 解析公告列表数据
	public ArrayList<Notice> parseNoticeLists(JSONObject jsonObject) {
		ArrayList<Notice> lists = null;
		try {
			// A null jsonObject or a missing notices array throws inside the try and returns null.
			lists = new ArrayList<Notice>();
			JSONArray jsonArray = jsonObject.getJSONArray("notices");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				String id = object.getString("id");
				String title = object.getString("title");
				String body = object.getString("body");
				Notice notice = new Notice();
				notice.setTitle(title);
				notice.setContent(body);
				notice.setId(Integer.parseInt(id));
				lists.add(notice);
			}

		} catch (Exception e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}
	
	// 解析单条公告数据
	public Notice parseNotice(JSONObject jsonObject) {
		Notice notice = null;
		try {
			// Reads the single notice object. Unlike the list form, it also requires link, so a
			// notice without one returns null.
			JSONObject object = jsonObject.getJSONObject("notice");
				String id = object.getString("id");
				String title = object.getString("title");
				String body = object.getString("body");
				String link = object.getString("link");
				notice = new Notice();
				notice.setId(Integer.parseInt(id));
				notice.setTitle(title);
				notice.setContent(body);
				notice.setLink(link);
		} catch (Exception e) {
			e.printStackTrace();
			notice = null;
		}
		return notice;
	}

	// 获取任务提交之后的状态
	public HashMap<String, Object> getBaskTaskStatus(JSONObject jsonObject) {

		HashMap<String, Object> map = null;
		try {

			map = new HashMap<String, Object>();
			// Expects task with a nested ad object: ad_name and image come from ad, and the rest
			// comes from task. The catch sets the map to null without logging, so any missing
			// required key fails silently.
			JSONObject object = jsonObject.getJSONObject("task");
			String id = object.getString("id");
			String userId = object.getString("user_id");
			String adId = object.getString("ad_id");
			String taskType = object.getString("task_type");
			JSONObject object2 = object.getJSONObject("ad");

			String adName = object2.getString("ad_name");
			String image = object2.getString("image");

			String currency = object.getString("currency");
			String price = object.getString("price");

			// txt is the only optional field; every other key read here is required.
			if (!object.isNull("txt")) {
				String tranTxt = object.getString("txt");
				map.put("txt", tranTxt);
			}

			String status = object.getString("status");
			String time = object.getString("created_at");

			map.put("id", id);
			map.put("userId", userId);
			map.put("adId", adId);
			map.put("taskType", taskType);
			map.put("adName", adName);
			map.put("image", image);
			map.put("currency", currency);
			map.put("price", price);
			map.put("status", status);
			map.put("time", time);
		} catch (Exception e) {
			map = null;
		}

		return map;
	}

	// 获取历史任务的状态列表
	public ArrayList<OldTaskInfo> getHistoryTaskStatus(JSONObject jsonObject) {
		ArrayList<OldTaskInfo> list = null;
		try {
			list = new ArrayList<OldTaskInfo>();
			JSONArray jsonArray = jsonObject.getJSONArray("tasks");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				OldTaskInfo taskInfo = new OldTaskInfo();
				String userId = object.getString("user_id");
				String adId = object.getString("ad_id");

				// ad is optional. When present, its ad_name is required, but the weibo link, image
				// and wechat link are each set only when non-null.
				if (!object.isNull("ad")) {
					JSONObject object2 = object.getJSONObject("ad");
					String adName = object2.getString("ad_name");

					if (!object2.isNull("ad_weibo_link")) {
						String weibolink = object2.getString("ad_weibo_link");
						taskInfo.setWeiBoLink(weibolink);
					}

					if (!object2.isNull("image")) {
						String adImage = object2.getString("image");
						taskInfo.setHistoryImage(adImage);
					}

					if (!object2.isNull("ad_wechat_link")) {
						String weChatUrl = object2.getString("ad_wechat_link");
						taskInfo.setWeChatLink(weChatUrl);
					}

					taskInfo.setTaskName(adName);
				}

				String currency = object.getString("currency");
				String price = object.getString("price");

				if (!object.isNull("txt")) {
					String txt = object.getString("txt");
					taskInfo.setTxt(txt);
				}

				String taskType = object.getString("task_type");
				String status = object.getString("status");
				String time = object.getString("created_at");

				taskInfo.setBaseBonus(Double.valueOf(price));
				// The task id stored is ad_id; the task's own id key is not read.
				taskInfo.setTaskId(adId);
				// Text codes become ints: currency 人民币 gives 1 and any other text gives 2, and
				// task_type 微博 gives 1 and any other text gives 2. Example: currency "gold" with
				// task_type 微信 gives 2 and 2.
				taskInfo.setCurrency(currency.equals("人民币") ? 1 : 2);
				taskInfo.setTaskType(taskType.equals("微博") ? 1 : 2);
				taskInfo.setStatus(status);
				taskInfo.setDate(time);
				taskInfo.setUserId(userId);
				list.add(taskInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	// 解析金币数量
	public Coin parseCoinInfo(JSONObject jsonObject) {
		Coin coin = null;
		try {
			// Reads sum, weekly and balance from the top level of the given object, not from a
			// nested one. All three must be whole numbers, so "12.5" or "" makes the result null.
			String history = jsonObject.getString("sum");
			String recently = jsonObject.getString("weekly");
			String total = jsonObject.getString("balance");
			coin = new Coin();
			// balance becomes the total, weekly the recent count, and sum the history count.
			coin.setTotalCoin(Integer.valueOf(total));
			coin.setRecentlyCoin(Integer.valueOf(recently));
			coin.setHistoryCoin(Integer.valueOf(history));
		} catch (Exception e) {
			e.printStackTrace();
			coin = null;
		}
		return coin;
	}

	// 解析现金
	public Cash parseCashInfo(JSONObject jsonObject) {
		Cash cash = null;
		try {
			// Same keys as parseCoinInfo but parsed as doubles, so "12.5" is accepted here.
			String history = jsonObject.getString("sum");
			String recently = jsonObject.getString("weekly");
			String total = jsonObject.getString("balance");
			cash = new Cash();
			cash.setTotalCash(Double.valueOf(total));
			cash.setRecentlyCash(Double.valueOf(recently));
			cash.setHistoryCash(Double.valueOf(history));
		} catch (Exception e) {
			e.printStackTrace();
			cash = null;
		}

		return cash;
	}

	// 解析提现数据状态
	public HashMap<String, Object> parseWithDraw(String jsonStr) {
		HashMap<String, Object> map = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Returns null on any failure, including text that does not parse or a missing
			// withdrawal object. On success the map holds exactly status and price.
			map = new HashMap<String, Object>();

			JSONObject object = jsonObject.getJSONObject("withdrawal");

			String status = object.getString("status");
			String price = object.getString("price");
			map.put("status", status);
			map.put("price", price);

		} catch (Exception e) {
			map = null;
		}
		return map;
	}

	// 解析第三方返回的用户信息结果
	public ArrayList<ThridLoginInfo> getThridInfoLists(String json) {
		// Never returns null. The list starts empty and the catch keeps whatever was added. "fans"
		// is required only for Weibo entries, so a Weibo account without it stops the parse.
		// Entries whose media_type is neither "weibo" nor "wechat" are still added with
		// no fields set.
		ArrayList<ThridLoginInfo> lists = new ArrayList<ThridLoginInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("medium")) {
				JSONArray jsonArray = jsonObject.getJSONArray("medium");
				for (int i = 0; i < jsonArray.length(); i++) {
					ThridLoginInfo thridLogin = new ThridLoginInfo();
					JSONObject object = (JSONObject) jsonArray.get(i);

					// nickname, openid and access_token are required for every entry whatever its
					// media_type. The wb-prefixed locals also feed the WeChat setters.
					String type = object.getString("media_type");
					String wbNickName = object.getString("nickname");
					String wbOpenId = object.getString("openid");
					String wbToken = object.getString("access_token");
					String fans = type.equals("weibo") ? object.getString("fans") : null;

					if (type.equals("weibo")) {
						thridLogin.setWBType(type);
						thridLogin.setWBNickName(wbNickName);
						thridLogin.setWBFans(fans);
						thridLogin.setWBToken(wbToken);
						thridLogin.setWBOpenId(wbOpenId);

					} else if (type.equals("wechat")) {
						thridLogin.setWXNickName(wbNickName);
						thridLogin.setWXOpenId(wbOpenId);
						thridLogin.setWXType(type);
						thridLogin.setWXToken(wbToken);
					}
					lists.add(thridLogin);
				}
			}
		} catch (Exception e) {
		}
		return lists;
	}

	// 提交转账之后的数据解析
	public String newJsonObject(String jsonStr) {
		String message = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			// Reads the response as a map from a key to an array of strings. It checks price, then
			// pay_account, then pay_name, then gold_count, and returns the first string of the
			// first key found. Example: {"pay_name":["a"],"price":["b"]} returns "b".
			if (!jsonObject.isNull("price")) {
				JSONArray jsonArray = jsonObject.getJSONArray("price");
				// A non-array value, an empty array or a non-string first element throws and
				// returns null. A response with none of the four keys also returns null.
				message = (String) jsonArray.get(0);
			} else if (!jsonObject.isNull("pay_account")) {
				JSONArray jsonArray = jsonObject.getJSONArray("pay_account");
				message = (String) jsonArray.get(0);
			} else if (!jsonObject.isNull("pay_name")) {
				JSONArray jsonArray = jsonObject.getJSONArray("pay_name");
				message = (String) jsonArray.get(0);
			} else if (!jsonObject.isNull("gold_count")) {
				JSONArray jsonArray = jsonObject.getJSONArray("gold_count");
				message = (String) jsonArray.get(0);
			}
		} catch (Exception e) {
			message = null;
		}
		return message;
	}
	
	// 解析商品列表
	public ArrayList<HashMap<String, Object>> parseGoodsLists(JSONObject jsonObject) {
		ArrayList<HashMap<String, Object>> lists = null;
		try {
			lists = new ArrayList<HashMap<String, Object>>();
			// Each malls entry needs id, name, currency, price, count, supply_status, sale_status,
			// icon, quota and courier_fees. c_f_id, c_s_id, area and order_count are optional and
			// are left out of the map when absent.
			JSONArray jsonArray = jsonObject.getJSONArray("malls");
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				JSONObject object = (JSONObject) jsonArray.get(i);
				String id = object.getString("id");
				String name = object.getString("name");
				String priceType = object.getString("currency");
				String price = object.getString("price");

				String totalCount = object.getString("count");
				
				String supplyStatus  =  object.getString("supply_status");
				String saleStatus  = object.getString("sale_status");
				
				
				if(!object.isNull("c_f_id")){
					String bigCompany = object.getString("c_f_id");
					map.put("bigCompany", bigCompany);
				}
				
				if(!object.isNull("c_s_id")){
					String smallCompany = object.getString("c_s_id");
					map.put("smallCompany", smallCompany);
				}
				
				
				if(!object.isNull("area")){
					String area  =object.getString("area");
					map.put("area", area);
				}
			

				String image = object.getString("icon");
				String quota = object.getString("quota");
				String courierFees  =object.getString("courier_fees");
				
				if(!object.isNull("order_count")){
					String orderCount = object.getString("order_count");
					map.put("orderCount", orderCount);
				}
				
				// All values stay strings. Several keys are renamed: supply_status becomes supply,
				// sale_status becomes sale, courier_fees becomes courier and c_f_id becomes
				// bigCompany.
				map.put("id", id);
				map.put("name", name);
				map.put("currency", priceType);
				map.put("price", price);
				map.put("supply", supplyStatus);
				map.put("sale", saleStatus);
				map.put("icon", image);
				map.put("quota", quota);
				map.put("courier", courierFees);
				map.put("count", totalCount);
				lists.add(map);
			}

		} catch (Exception e) {
			// Any failure, including one bad entry, nulls the whole list, and nothing is logged.
			lists = null;
		}

		return lists;
	}
	
	
	// 获取商品剩余数量
	private int getSuplusCount(String totalCount , String orderCount){
		// Returns the total minus the ordered count, never below 0; a null, empty or blank
		// argument gives 0. Example: "10" and "3" give 7, while "10" and "12" give -2, clamped to
		// 0. Non-numeric text throws NumberFormatException out of this method, since nothing here
		// catches it.
		int surplusCount = 0;
		
		// TextUtils.isEmpty covers null and empty text, and the trim check also returns 0 for
		// whitespace-only text.
		if(TextUtils.isEmpty(totalCount)  ||  "".equals(totalCount.trim()))
			return surplusCount;
		
		if(TextUtils.isEmpty(orderCount)   || "".equals(orderCount.trim()))
			return surplusCount;
		
		
		
		int suplus  = Integer.parseInt(totalCount)  - Integer.parseInt(orderCount);
		
		surplusCount  = suplus >= 0  ?   suplus :  0 ; 
		
		
		
		return surplusCount;
	}
	
	
	
	// 解析商品信息
	public Goods parseGoodsDetails (JSONObject jsonObject) {
		Goods goods = null;
		try {
			
			// goods is created before any read, but the catch sets it to null, so a failure never
			// returns a half-filled object.
			goods  =  new Goods();
			
			ArrayList<String> goodsImages = new ArrayList<String>();
			
			JSONObject object =  jsonObject.getJSONObject("mall");
			
			
				String id  = object.getString("id");
				String name  = object.getString("name");
				
				String priceType = object.getString("currency");
				String price = object.getString("price");
				
				
				String totalCount  = object.getString("count");
				String  desc  = object.getString("abstract");
				
				String  desContent = object.getString("descript");
				
				String supplyStatus  =  object.getString("supply_status");
				String saleStatus  = object.getString("sale_status");
				
				
				
				// c_f_id and c_s_id are optional, but when present each must parse as int, or the
				// whole result becomes null.
				if(!object.isNull("c_f_id")){
					String bigCompany = object.getString("c_f_id");
					goods.setBigCompanyId(Integer.parseInt(bigCompany));
				}
				
				if(!object.isNull("c_s_id")){
					String smallCompany = object.getString("c_s_id");
					goods.setSmallCompanyId(Integer.parseInt(smallCompany));
				}
				
				if(!object.isNull("area")){
					String area = object.getString("area");
					goods.setArea(area);
				}
				
				
				if(!object.isNull("distribution")){
					String delivery =object.getString("distribution");
					goods.setDelivery(delivery);
				}
				
				// service, category_first, category_id, types, icon, quota, prompt and
				// courier_fees are required; a missing one returns null.
				String servince = object.getString("service");
				
				String bigType  = object.getString("category_first");
				String smallType  =object.getString("category_id");
				String  types=  object.getString("types");
				
				
				String image  = object.getString("icon");
				String quota = object.getString("quota");
				String prompt  = object.getString("prompt");
				
				String courierFees = object.getString("courier_fees");
				
				
				// mallimages is required, and each element needs picture. An empty array gives an
				// empty image list.
				JSONArray jsonArray  = object.getJSONArray("mallimages");
				for(int j  =  0; j  <jsonArray.length(); j++){
					JSONObject object2 = (JSONObject)jsonArray.get(j);
					String image2 = object2.getString("picture");
					goodsImages.add(image2);
				}
				
				
				
				
				goods.setId( Integer.parseInt(id));
				goods.setName(name);
				goods.setPriceType(priceType);
				goods.setPrice(Double.valueOf(price));
				
				goods.setSupplyStatus(supplyStatus);
				goods.setSaleStatus(saleStatus);
				
				goods.setImageUrl(image);
				goods.setQuota(quota);
				
				goods.setDesc(desc);
				goods.setGoodsType(types);
				goods.setCourierFees(Double.valueOf(courierFees));
				
				
				goods.setGoodsImages(goodsImages);
				goods.setPlayContent(desContent);
				goods.setService(servince);
				goods.setPrompt(prompt);
				// The text "0" maps straight to 0; any other count must parse as int or the result
				// becomes null.
				goods.setTotalCount(totalCount.equals("0")  ? 0 :   Integer.parseInt(totalCount));
				

		} catch (Exception e) {
			goods = null;
		}


		return goods;
	}
	
	
	// 解析热门公告
	public ArrayList<Notice> parseHotNotice (JSONObject jsonObject) {
		ArrayList<Notice> lists  = null;
		try {
			
			// Keeps only id and icon for each notice; title and body are not read here, unlike in
			// parseNoticeLists.
			lists =  new ArrayList<Notice>();
			JSONArray jsonArray = jsonObject.getJSONArray("notices");
			for(int i  =0 ; i <jsonArray.length(); i++){
				JSONObject object  = (JSONObject)jsonArray.get(i);
				String id =object.getString("id");
				String icon =  object.getString("icon");
				
				Notice notice = new Notice();
				notice.setId(Integer.parseInt(id));
				notice.setIcon(icon);
				lists.add(notice);
			}


		} catch (Exception e) {
			lists = null;
		}
		return lists;
	}
	
	
	
	//  解析个人任务大厅
	public ArrayList<TaskInfo> parseHallTaskInfos(JSONObject jsonObject){
		ArrayList < TaskInfo>  lists = null;
		
		try {
			lists = new ArrayList<TaskInfo>();
			
			JSONArray  jsonArray = jsonObject.getJSONArray("ads");
			for(int i  =  0 ;  i  < jsonArray.length(); i++){
				TaskInfo taskInfo = new TaskInfo();
				JSONObject object  = (JSONObject)jsonArray.get(i);
				// start_at, name, end_at, view_status, view_image and status are required for
				// every ad. The weibo and wechat blocks only contribute their price, as a double,
				// when present.
				String startTime = object.getString("start_at");
				String name =  object.getString("name");
				String endTime =  object.getString("end_at");
				String viewStatus = object.getString("view_status");
				String viewImage = object.getString("view_image");
				String status  = object.getString("status");
				
				if(!object.isNull("weibo")){
					JSONObject weiBoObject = object.getJSONObject("weibo");
					String weiboIncome = weiBoObject.getString("price");
					taskInfo.setWeiBoIncome(Double.valueOf(weiboIncome));
				}
				
				if(!object.isNull("wechat")){
					JSONObject weChatObject = object.getJSONObject("wechat");
					String weChatIncome = weChatObject.getString("price");
					taskInfo.setWeChatIncome(Double.valueOf(weChatIncome));
				}
				
				taskInfo.setStartTime(startTime);
				taskInfo.setEndTime(endTime);
				// view_status text 倒计时 maps to 4, and every other value maps to 1.
				taskInfo.setViewStatus(viewStatus.equals("倒计时") ? 4 : 1);
				taskInfo.setViewImage(viewImage);
				taskInfo.setTitleName(name);
				lists.add(taskInfo);
				
			}
			
			
			

		} catch (Exception e) {
			lists = null;
		}
		return lists;
		
	}
	
	// 获取商城图片的轮播
	public ArrayList<HashMap<String, Object>> getMallImageLists(JSONObject jsonObject){
		ArrayList<HashMap<String, Object>> lists = null;
		try {
			lists = new ArrayList<HashMap<String,Object>>();
			JSONArray jsonArray = jsonObject.getJSONArray("malls");
			// Returns the list only when malls has at least one entry. An empty array, a missing
			// key or any failing entry falls through to return null, and the catch logs nothing.
			if(jsonArray != null){
				if(jsonArray.length() > 0){
					for(int i = 0 ;  i< jsonArray.length(); i++ ){
						HashMap<String, Object> map = new HashMap<String, Object>();
						JSONObject object  =  (JSONObject)jsonArray.get(i);
						// Unlike parseGoodsLists, c_f_id, c_s_id and area are required here.
						// picture is stored under mallImage.
						String id  = object.getString("id");
						String bigCompany = object.getString("c_f_id");
						String smallCompany = object.getString("c_s_id");
						String area = object.getString("area");
						
						String imageUrl  = object.getString("picture");
						
						map.put("mallImage", imageUrl);
						map.put("bigCompany", bigCompany);
						map.put("smallCompany", smallCompany);
						map.put("area", area);
						map.put("id", id);
						lists.add(map);
					}
					
					return lists;
				}
				
			}
		} catch (Exception e) {
		}
		
		return null;
	}
	
	
	//解析收货地址列表
	public ArrayList<AddressInfo> parseAddressLists(JSONObject jsonObject){
		
		ArrayList<AddressInfo > list  = null;
		try {
			list = new ArrayList<AddressInfo>();
			
			JSONArray jsArray = jsonObject.getJSONArray("useraddresses");
			for(int i = 0;  i < jsArray.length(); i++){
				AddressInfo addressInfo = new AddressInfo();
				
				JSONObject object = (JSONObject) jsArray.get(i);
				String id  = object.getString("id");
				String name = object.getString("name");
				String phone  = object.getString("phone");
				
				String address  =object.getString("address");
				String  status  = object.getString("status");
				
				// id stays a string here, while most other parsers here convert id to int. phone
				// is stored as the mobile field.
				addressInfo.setId(id);
				addressInfo.setName(name);
				addressInfo.setAddress(address);
				addressInfo.setMobile(phone);
				addressInfo.setStatus(status);
				
				list.add(addressInfo);
			}

			

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	// 解析订单列表
	public ArrayList<Order> parseOrderLists(JSONObject jsonObject){
		ArrayList<Order> lists = null;
		try {
			lists = new ArrayList<Order>();
			
			JSONArray jsonArray = jsonObject.getJSONArray("orders");
				
			for(int i = 0; i <jsonArray.length(); i++){
				JSONObject object  =(JSONObject) jsonArray.get(i);
				// Every key read in this loop is required, including user_id, mall_id and
				// total_price; a missing one nulls the whole list.
				String id  = object.getString("id");
				
				String name  =object.getString("name");
				String mobile  = object.getString("mobile");
				String address  =object.getString("address");
				String userId   =object.getString("user_id");
				String mallId = object.getString("mall_id");
				
				String count =  object.getString("count");
				
				String priceType  =object.getString("currency");
				String price = object.getString("mall_price");
				
				String totalPrice = object.getString("total_price");
				String status = object.getString("status");
				String courierFees = object.getString("courier_fees");
				String mallIcon = object.getString("mall_icon");
				String time = object.getString("created_at");
				String mallName =object.getString("mall_name");
				
				// courier and number become the courier name and the express number.
				String courierName  = object.getString("courier");
				String courierNumber = object.getString("number");
				
				Order order = new Order();
				order.setId(Integer.parseInt(id));
				order.setName(name);
				order.setAddress(address);
				order.setMobile(mobile);
				
				order.setPriceType(priceType);
				order.setPrice(Double.valueOf(price));
				order.setMallIcon(mallIcon);
				
				order.setTime(time);
				order.setStatus(status);
				order.setMallName(mallName);
				order.setCourier(courierName);
				order.setExpressNumber(courierNumber);
				// count must be an int, while mall_price and courier_fees may be decimal.
				order.setCount(Integer.parseInt(count));
				
				order.setFees(Double.valueOf(courierFees));
				lists.add(order);
			}
			
			
			
	
		} catch (Exception e) {
			lists = null;
		}
		return lists;
		
	}
	
	
	// 获取订单完成支付之后的返回值
	public Order parseOrderComplete(JSONObject jsonObject){
		Order order = null;
		
		try {
			// Reads the order object, which must carry name, mobile, address, mall_price,
			// currency, status, count, courier_fees and mall_name. No id or time is set on the
			// result.
			JSONObject object  = jsonObject.getJSONObject("order");
			
			String name = object.getString("name");
			String mobile =object.getString("mobile");
			
			String address  =object.getString("address");
			String price = object.getString("mall_price");
			String priceType = object.getString("currency");
			
			String status  = object.getString("status");
			String count =object.getString("count");
			
			String fees =object.getString("courier_fees");
			String mallName = object.getString("mall_name");
			
			order = new Order();
			order.setName(name);
			order.setAddress(address);
			order.setMobile(mobile);
			
			order.setPrice(Double.valueOf(price));
			order.setPriceType(priceType);
			order.setStatus(status);
			order.setFees(Double.valueOf(fees));
			order.setCount(Integer.parseInt(count));
			order.setMallName(mallName);

		} catch (Exception e) {
			order = null;
		}
		
		
		
		return order;
	}
	
	// 解析个人邀请的任务情况
	public ArrayList<InviteInfo> parseInviteInfoLists(JSONObject jsonObject){
		ArrayList<InviteInfo> infos = null;
		
		try {
			infos = new ArrayList<InviteInfo>();
			JSONArray array = jsonObject.getJSONArray("awards");
			for(int i = 0; i< array.length(); i++){
				InviteInfo inviteInfo = new InviteInfo();
				JSONObject object  = (JSONObject) array.get(i);
				String id  = object.getString("id");
				String user_id = object.getString("user_id");
				String mobile = object.getString("mobile");
				String status =object.getString("status");
				String created_at  = object.getString("created_at");
				// The reward amount comes from rmb and is parsed as a double; id and user_id must
				// be ints.
				String price  = object.getString("rmb");
				
				inviteInfo.setId( Integer.parseInt(id));
				inviteInfo.setUserId(Integer.parseInt(user_id));
				inviteInfo.setMobile(mobile);
				inviteInfo.setStatus(status);
				inviteInfo.setInviteTime(created_at);
				inviteInfo.setPrice(Double.valueOf(price));
				infos.add(inviteInfo);
			}
			
				
		} catch (Exception e) {
			infos = null;
		}

		return infos;
	}
	
	
	
	//  解析首页的轮播图片
	public ArrayList<HashMap<String, Object>> parseBannerLists(JSONObject jsonObject){
		ArrayList<HashMap<String, Object>> lists = null;
		try {
			lists =  new ArrayList<HashMap<String,Object>>();
			
			// All twelve keys are required per banner. company_ids is kept as its raw string under
			// companyId, not split into separate ids.
			JSONArray jsonArray = jsonObject.getJSONArray("banners");
			for(int i  =  0; i  <jsonArray.length(); i++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				
				JSONObject obj  = (JSONObject)jsonArray.get(i);
				String id = obj.getString("id");
				String name  = obj.getString("name");
				String startTime = obj.getString("start_at");
				String endTime = obj.getString("end_at");
				String link = obj.getString("link");
				String area = obj.getString("area");
				String companyIds = obj.getString("company_ids");
				String image = obj.getString("icon");
				String price = obj.getString("price");
				String minAge  = obj.getString("min_age");
				String maxAge  =obj.getString("max_age");
				String sex = obj.getString("sex");
				
				
				map.put("id", id);
				map.put("name", name);
				map.put("startTime", startTime);
				map.put("endTime", endTime);
				map.put("link", link);
				map.put("area", area);
				map.put("companyId", companyIds);
				map.put("icon", image);
				
				map.put("price", price);
				map.put("minAge", minAge);
				map.put("maxAge", maxAge);
				map.put("sex", sex);
				
				lists.add(map);
			}
			
			


		} catch (Exception e) {
			lists = null;
		}
		return lists;
	}
	
	// 获取分享赚钱的数据
	public ArrayList<HashMap<String, Object>> parseRewardTaskLists(JSONObject jsonObject ){
		ArrayList<HashMap<String, Object>> lists = null;
		try {
			lists = new ArrayList<HashMap<String,Object>>();
			// Each forward entry needs every plain key read below; only company_pass_ids and
			// company_id are optional. Any failure logs the error and nulls the whole list.
			JSONArray jsonArray = jsonObject.getJSONArray("forwards");
			for(int i = 0; i < jsonArray.length(); i++){
				HashMap<String, Object> map  = new HashMap<String, Object>();
				JSONObject object  = (JSONObject) jsonArray.get(i);
				
				String id = object.getString("id");
				String name = object.getString("name");
				String type = object.getString("type");
				
				String link = object.getString("redirect_link");
				String showLink  = object.getString("original_link");
				String icon  =object.getString("icon");
				
				String count = object.getString("count");
				String upperLimit  = object.getString("upper_limit");
				String lowLimit = object.getString("low_limit");
				
				String currency = object.getString("currency");
				String price = object.getString("price");
				
				String startTime = object.getString("start_at");
				String endTime  = object.getString("end_at");
				
				String status = object.getString("status");
				String publicType = object.getString("public") ;
				
				String area = object.getString("area");
				String sex  =object.getString("sex");
				String trade =object.getString("trade");
				
				String amount  = object.getString("amount");
				String doneCount = object.getString("done_count");
				
				String viewStatus  = object.getString("view_status");
				String viewImage  = object.getString("view_image");
				
				String tag = object.getString("tag");
				
				
				// Uses the same filter as parseTaskListsJson: only ids greater than 0 are kept,
				// and a non-Integer element aborts the parse.
				if(!object.isNull("company_pass_ids")){
					JSONArray array  =  object.getJSONArray("company_pass_ids");
					ArrayList<Integer> companyIds =  new ArrayList<Integer>();
					for(int j  =0 ; j  < array.length(); j++){
					int companyId  =	(Integer)array.get(j);
					if(companyId > 0){
						companyIds.add(companyId);
					  }
					}
					
					map.put("passIds", companyIds);
				}
				
				if(!object.isNull("company_id")){
					String companyId = object.getString("company_id");
					map.put("companyId", companyId);
				}else {
					map.put("companyId", "null");
				}
				
				
				
				
				
				// Several keys are stored under the names parseTaskListsJson uses: redirect_link
				// as weChatUrl, count as weChatCount, price as weChatPrice and done_count as
				// taskPerson. amount becomes readCount, and original_link becomes showLink.
				map.put("id", id);
				map.put("name", name);
				map.put("type", type);
				map.put("weChatUrl", link);
				
				map.put("icon", icon);
				map.put("weChatCount", count);
				map.put("upperLimit", upperLimit);
				
				map.put("lowLimit", lowLimit );
				map.put("currency", currency);
				map.put("weChatPrice",price);
				
				map.put("startTime", startTime);
				map.put("endTime", endTime);
				
				map.put("status", status);
				map.put("publicType", publicType);
				map.put("area", area);
				
				map.put("sex", sex);
				map.put("trade", trade);
				
				map.put("readCount", amount);
				map.put("taskPerson", doneCount);
				
				map.put("viewStatus", viewStatus);
				map.put("viewImage", viewImage);
				
				map.put("tag", tag);
				map.put("showLink", showLink);
				
				lists.add(map);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}
	
	// 获取收益任务信息
	
	public ArrayList<IncomeTaskInfo> parseIncomeTaskLists(JSONObject jsonObject){
		ArrayList<IncomeTaskInfo> lists = null;
		try {
			lists = new ArrayList<IncomeTaskInfo>();
			JSONArray jsonArray = jsonObject.getJSONArray("missions");
			for(int i = 0;  i < jsonArray.length(); i++) {
				IncomeTaskInfo incomeTaskInfo = new IncomeTaskInfo();
				
				JSONObject object  =(JSONObject) jsonArray.get(i);
				// id is read, so it must be present, but the task id stored is forward_id.
				String id  = object.getString("id");
				String forwardId  = object.getString("forward_id");
				String title = object.getString("forward_name");
				
				String currency = object.getString("currency");
				String price = object.getString("forward_price");
				String totalPrice =object.getString("total_price");
				
				String amount = object.getString("amount");
				
				String link  =object.getString("forward_link");
				// forward_end_at is read into the local status and stored as the end time.
				String status  = object.getString("forward_end_at");
				String type  = object.getString("forward_type");
				String upperLimit = object.getString("upper_limit");
				
				incomeTaskInfo.setTaskId(Integer.parseInt(forwardId));
				incomeTaskInfo.setPriceType(currency);
				// amount must be an int string; forward_price and total_price may be decimal.
				incomeTaskInfo.setShareDegree(Integer.parseInt(amount));
				incomeTaskInfo.setTotalPrice(Double.valueOf(totalPrice));
				
				incomeTaskInfo.setSinglePrice(Double.valueOf(price));
				incomeTaskInfo.setTitle(title);
				incomeTaskInfo.setEndTime(status);
				
				incomeTaskInfo.setLink(link);
				// forward_type must be an int string, or the whole list becomes null.
				incomeTaskInfo.setType(Integer.parseInt(type));
				// Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes"
				// or "false" all give false.
				incomeTaskInfo.setIsMaxLimit(Boolean.parseBoolean(upperLimit));
				
				lists.add(incomeTaskInfo);
				
				}

		} catch (Exception e) {
			lists  = null;
		}
		return lists;
	}
}
