/*
 * Checks each local store against fixed data. The area database from the app's assets nests areas
 * by id prefix, and the friends table is overwritten by a replace and filtered by a blacklist.
 * Catalogs are parsed from constant.json, and the prefs file bs_sp is read back through a second
 * instance. The footprint list and the per-user share records are checked last. This class runs
 * with RobolectricTestRunner directly instead of extending AppTestBase, and it reaches the stores
 * through MyApplication or through their getInstance methods.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.catalog.FootprintDatabase;
import com.bravavex.shengyijie.activity.model.catalog.LocalDatabase;
import com.bravavex.shengyijie.activity.model.catalog.ShareDbHelper;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;

import data.AreaData;
import data.CatalogData;
import data.FridentData;
import data.ProjectInfoData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's local storage: area database from assets, catalogs from constant.json, prefs and the two SQLite helpers. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * The Robolectric application is cast to MyApplication to reach the stores it holds.
     */
    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Joins the areas as id:name pairs so an assert can look for one pair and print the whole list
     * when it fails.
     */
    private static String names(List<AreaData> areas) {
        StringBuilder b = new StringBuilder();
        for (AreaData a : areas) {
            b.append(a.areaId).append(':').append(a.areaName).append(' ');
        }
        return b.toString();
    }

    @Test
    public void areaDatabaseIsRestoredFromAssetsAndNestsByIdPrefix() {
        LocalDatabase db = app().getSessionData();
        db.load();
        // Province ids have two digits. Cities add two more under their province, as 01 becomes
        // 0101, and the counties of 1801 start with those four digits and are longer.
        String provinces = names(db.getProvinces());
        assertTrue(provinces, provinces.contains("10:上海"));
        assertTrue(provinces, provinces.contains("18:湖北"));
        String guangdong = names(db.getCitiesByParent("01"));
        assertTrue(guangdong, guangdong.contains("0101:广州") && guangdong.contains("0103:深圳"));
        // A city of another province must not appear in the list for province 01.
        assertFalse(guangdong, guangdong.contains("武汉"));
        for (AreaData county : db.getCountiesByParent("1801")) {
            assertTrue(county.areaId, county.areaId.startsWith("1801") && county.areaId.length() > 4);
        }
        assertFalse(db.getCountiesByParent("1801").isEmpty());
        // A search by name returns the city row, whose id 1801 sits under province 18.
        assertEquals("1801", db.searchCitiesByName("武汉").get(0).areaId);
    }

    @Test
    public void friendsTableKeepsOnlyTheLatestListAndHidesBlacklisted() {
        LocalDatabase db = app().getSessionData();
        db.load();
        ArrayList<FridentData> friends = new ArrayList<FridentData>();
        for (String id : new String[] {"1", "2"}) {
            FridentData f = new FridentData();
            f.friendId = id;
            f.friendName = "友" + id;
            f.firstLetter = "Y";
            friends.add(f);
        }
        // Replacing twice with the same two friends must leave two rows, not four.
        db.replaceFriends(friends);
        db.replaceFriends(new ArrayList<FridentData>(friends.subList(0, 2)));
        assertEquals(2, db.getFriends().size());
        // Blacklisting id 2 hides it from getFriends, leaving only the first friend.
        db.addToBlacklist("2");
        assertEquals(1, db.getFriends().size());
        assertEquals("友1", db.getFriends().get(0).friendName);
    }

    @Test
    public void catalogsComeFromConstantJsonWithChineseIntact() {
        CatalogManager catalogs = app().getCatalogCache();
        ArrayList<CatalogData> industries = catalogs.getCatalogs();
        assertFalse(industries.isEmpty());
        assertEquals("餐饮", industries.get(0).catalogName);
        assertEquals("0", catalogs.getSexes().get(0).catalogId);
        for (CatalogData status : catalogs.getCrmStatuses()) {
            // parseInt throws on a non-numeric id and fails the test, so every CRM status id must
            // parse as an integer.
            Integer.parseInt(status.catalogId);
        }
        assertEquals("服装", catalogs.findCatalogById("2", industries).catalogName);
    }

    @Test
    public void prefsRememberFirstLaunchAndClearDropsTheUser() {
        Application context = RuntimeEnvironment.getApplication();
        UserPrefs prefs = new UserPrefs(context, "bs_sp");
        assertTrue(prefs.isFirst());
        prefs.setFirstLaunch(false);
        prefs.setUserId("10001");
        prefs.setUserToken("t-1");
        prefs.setName("张伟");
        // A second instance over the same file shows the values were written to the file, not just
        // held in the first object.
        UserPrefs again = new UserPrefs(context, "bs_sp");
        assertFalse(again.isFirst());
        assertTrue(again.isLogin());
        // clear empties the user id and token, so isLogin turns false, while the first-launch flag
        // stays false.
        again.clear();
        assertEquals("", again.getUserId());
        assertFalse(again.isLogin());
        assertEquals("", again.getUserToken());
        assertFalse(again.isFirst());
    }

    private static ProjectInfoData project(String id, String name) {
        // The projects need only an id and a name, which are the only fields checked.
        ProjectInfoData p = new ProjectInfoData();
        p.setPro_id(id);
        p.setPro_name(name);
        return p;
    }

    @Test
    public void footprintsListNewestFirstAndDelete() {
        FootprintDatabase footprints = FootprintDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Saving p2 after p1 puts p2 at index 0 and p1 at index 1.
        footprints.saveProject(project("p1", "甲"));
        footprints.saveProject(project("p2", "乙"));
        ArrayList<ProjectInfoData> list = footprints.loadProjects();
        assertEquals("p2", list.get(0).getPro_id());
        assertEquals("甲", list.get(1).getPro_name());
        // After p2 is deleted, only p1 remains.
        footprints.deleteProject("p2");
        assertEquals(1, footprints.loadProjects().size());
    }

    @Test
    public void sharedProjectsAreKeptPerUserWithoutDuplicates() {
        ShareDbHelper shares = ShareDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Saving the same project twice for u1 keeps one row. Rows of u2 stay separate, and the
        // unknown u3 gets an empty list.
        shares.saveShareProject("p1", project("p1", "甲"), "u1");
        shares.saveShareProject("p1", project("p1", "甲"), "u1");
        shares.saveShareProject("p2", project("p2", "乙"), "u2");
        assertEquals(1, shares.getShareProjects("u1").size());
        assertEquals("乙", shares.getShareProjects("u2").get(0).getPro_name());
        assertTrue(shares.getShareProjects("u3").isEmpty());
        // Past 20 rows, sharing one again still keeps it once.
        for (int i = 0; i < 21; i++) shares.saveShareProject("q" + i, project("q" + i, "丙"), "u1");
        // Resaving q5 after the 21 saves must not leave two q5 rows, and q5 must still be among
        // the kept rows.
        shares.saveShareProject("q5", project("q5", "丙"), "u1");
        java.util.Set<String> ids = new java.util.HashSet<>();
        // HashSet.add returns false on an id it has already seen, so any repeated row fails this
        // assert.
        for (ProjectInfoData kept : shares.getShareProjects("u1")) assertTrue(ids.add(kept.getPro_id()));
        assertTrue(ids.contains("q5"));
    }
}
