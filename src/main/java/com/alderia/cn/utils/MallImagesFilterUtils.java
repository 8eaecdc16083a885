/*
 * Decides whether a mall item from a parsed JSON map is shown to a user, matching its area list
 * against the user's province or city and its big and small company against the user's.
 * goodsFilter() builds a Goods and mallImageFilter() a small map, and each returns null when any
 * of the three checks fails. The checks write to static flags shared by both methods and all
 * calls; when a key is missing, its check is skipped and the flag keeps its value from the
 * previous call, starting at false.
 */
package com.alderia.cn.utils;

import android.text.TextUtils;

import com.alderia.cn.model.Goods;
import com.alderia.cn.model.UserInfo;

import java.util.HashMap;

public class MallImagesFilterUtils {
	/**
	 * Each flag starts false, so a first call whose map lacks the key makes the item hidden.
	 */
	private static boolean areaFlag = false;
	private static boolean bigCompanyFlag = false;
	private static boolean smallCompanyFlag = false;
	
	public static Goods goodsFilter(HashMap<String, Object> items, UserInfo userInfo){
		Goods goods = new Goods();
		// An empty value is skipped; any other value must parse as a long, or Long.valueOf throws
		// NumberFormatException.
		if(items.containsKey("bigCompany") && !TextUtils.isEmpty(items.get("bigCompany").toString())){
			goods.setBigCompanyId(Long.valueOf(items.get("bigCompany").toString()));
		}
		if(items.containsKey("smallCompany") && !TextUtils.isEmpty(items.get("smallCompany").toString())){
			goods.setSmallCompanyId(Long.valueOf(items.get("smallCompany").toString()));
		}
		
		String province = userInfo.getProvince();
		String city = userInfo.getCity();
		if(items.containsKey("area")){
			String area = items.get("area").toString();
			// The text "null" or an empty area means no area limit.
			if(!area.equals("null") && !TextUtils.isEmpty(area)){
				// The loop stops at the first match; for "Guangdong,Shenzhen" and a user city of
				// "Shenzhen", the second entry sets areaFlag to true. With no match the flag ends
				// false.
				String[] areaLists = area.split(",");
				for(int i=0; i<areaLists.length; i++){
					String local = areaLists[i];
					if(local.equals(province) || local.equals(city)){
						areaFlag = true;
						break;
					}else{
						areaFlag = false;
					}
				}
			}else{
				areaFlag = true;
			}
		}
		String bigCompany = userInfo.getBigCompany();
		if(items.containsKey("bigCompany")){
			String company = items.get("bigCompany").toString();
			// Empty or "0" means any company; otherwise the strings must be equal, so "12" matches
			// only a user value of "12".
			if(!TextUtils.isEmpty(company) && !company.equals("0")){
				if(company.equals(bigCompany)){
					bigCompanyFlag = true;
				}else{
					bigCompanyFlag = false;
				}
			}else{
				bigCompanyFlag = true;
			}
		}
		
		String smallCompany = userInfo.getSmallCompany();
		if(items.containsKey("smallCompany")){
			String company = items.get("smallCompany").toString();
			if(!TextUtils.isEmpty(company) && !company.equals("0")){
				if(company.equals(smallCompany)){
					smallCompanyFlag = true;
				}else{
					smallCompanyFlag = false;
				}
			}else{
				smallCompanyFlag = true;
			}
		}
		
		// These keys must be present, or toString() on the null value throws NullPointerException;
		// this and the parsing below happen before the visibility result is applied, so a hidden
		// item with bad data still throws.
		String id = items.get("id").toString();
		String	name = items.get("name").toString();
		String currency = items.get("currency").toString();
		String price = items.get("price").toString();
		String supply = items.get("supply").toString();
		String sale = items.get("sale").toString();
		String icon = items.get("icon").toString();
		String courier = items.get("courier").toString();
		if(items.containsKey("orderCount")){
			String orderCount = items.get("orderCount").toString();
			// A non-numeric count throws NumberFormatException from parseInt.
			goods.setOrderCount(orderCount.equals("0")?0:Integer.parseInt(orderCount));
		}

		if(items.containsKey("count")){
			String count = items.get("count").toString();
			goods.setTotalCount(count.equals("0")?0:Integer.parseInt(count));
		}
		
		if(items.containsKey("quota")){
			String quota = items.get("quota").toString();
			// An empty or "null" quota leaves the Goods default.
			if(!TextUtils.isEmpty(quota) && !quota.equals("null")){
				goods.setQuota(quota);
			}
		}
		if(items.containsKey("mallImage")){
			String mallImage = items.get("mallImage").toString();
			goods.setMallImage(mallImage);
		}
		
		goods.setId(Integer.parseInt(id));
		goods.setName(name);
		goods.setPriceType(currency);
		goods.setPrice(Double.valueOf(price));
		goods.setSupplyStatus(supply);
		goods.setSaleStatus(sale);
		goods.setImageUrl(icon);
		goods.setCourierFees(Double.valueOf(courier));
		
		if(!(areaFlag && smallCompanyFlag && bigCompanyFlag)){
			goods = null;
		}
		return goods;
	}
	
	/**
	 * Runs the same three checks as goodsFilter() on the shared flags and, if all pass, returns
	 * bigCompany and smallCompany as Long plus mallId and mallImage as strings.
	 */
	public static HashMap<String, Object> mallImageFilter(HashMap<String, Object> items, UserInfo userInfo){
		HashMap<String, Object> item = new HashMap<String, Object>();
		if(items.containsKey("bigCompany") && !TextUtils.isEmpty(items.get("bigCompany").toString())){
			item.put("bigCompany", Long.valueOf(items.get("bigCompany").toString()));
		}
		if(items.containsKey("smallCompany") && !TextUtils.isEmpty(items.get("smallCompany").toString())){
			item.put("smallCompany", Long.valueOf(items.get("smallCompany").toString()));
		}
		
		String province = userInfo.getProvince();
		String city = userInfo.getCity();
		if(items.containsKey("area")){
			String area = items.get("area").toString();
			if(!area.equals("null") && !TextUtils.isEmpty(area)){
				String[] areaLists = area.split(",");
				for(int i=0; i<areaLists.length; i++){
					String local = areaLists[i];
					if(local.equals(province) || local.equals(city)){
						areaFlag = true;
						break;
					}else{
						areaFlag = false;
					}
				}
			}else{
				areaFlag = true;
			}
		}
		String bigCompany = userInfo.getBigCompany();
		if(items.containsKey("bigCompany")){
			String company = items.get("bigCompany").toString();
			if(!TextUtils.isEmpty(company) && !company.equals("0")){
				if(company.equals(bigCompany)){
					bigCompanyFlag = true;
				}else{
					bigCompanyFlag = false;
				}
			}else{
				bigCompanyFlag = true;
			}
		}
		
		String smallCompany = userInfo.getSmallCompany();
		if(items.containsKey("smallCompany")){
			String company = items.get("smallCompany").toString();
			if(!TextUtils.isEmpty(company) && !company.equals("0")){
				if(company.equals(smallCompany)){
					smallCompanyFlag = true;
				}else{
					smallCompanyFlag = false;
				}
			}else{
				smallCompanyFlag = true;
			}
		}
		
		if(items.containsKey("id")){
			// The item id is stored under "mallId", not "id".
			item.put("mallId", items.get("id").toString());
		}
		if(items.containsKey("mallImage")){
			item.put("mallImage", items.get("mallImage").toString());
		}
		
		if(!(areaFlag && smallCompanyFlag && bigCompanyFlag)){
			item = null;
		}
		return item;
	}
}
