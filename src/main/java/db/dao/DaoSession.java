/*
 * Gives callers one DAO per table, all sharing one database and one identity scope type. The
 * constructor clones each registered DaoConfig from the DaoMaster map, sets up its identity scope,
 * builds the DAO and registers it under its entity class. That registration lets the base session
 * route generic calls by entity type. clear empties every scope, so later loads build fresh
 * objects from the database.
 */
package db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import db.bean.ToolBarJson;
import db.bean.VideoToolBarJson;
import db.bean.NewsJson;
import db.bean.TopNewsJson;
import db.bean.MyCol;
import db.bean.UD;
import db.bean.ReadNews;
import db.bean.SearchHistory;

/**
 * The DAOs of one session, with their identity scopes.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are kept so that clear can still reach each DAO's identity scope after
     * construction.
     */
    private final DaoConfig toolBarJsonDaoConfig;
    private final DaoConfig videoToolBarJsonDaoConfig;
    private final DaoConfig newsJsonDaoConfig;
    private final DaoConfig topNewsJsonDaoConfig;
    private final DaoConfig myColDaoConfig;
    private final DaoConfig uDDaoConfig;
    private final DaoConfig readNewsDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final ToolBarJsonDao toolBarJsonDao;
    private final VideoToolBarJsonDao videoToolBarJsonDao;
    private final NewsJsonDao newsJsonDao;
    private final TopNewsJsonDao topNewsJsonDao;
    private final MyColDao myColDao;
    private final UDDao uDDao;
    private final ReadNewsDao readNewsDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's shared config and
        // from other sessions. If DaoMaster did not register the class, get returns null and the
        // clone call throws.
        toolBarJsonDaoConfig = daoConfigMap.get(ToolBarJsonDao.class).clone();
        // The type decides whether loaded entities are cached per key; for example, Session keeps
        // one object per key for as long as the session lives.
        toolBarJsonDaoConfig.initIdentityScope(type);
        toolBarJsonDao = new ToolBarJsonDao(toolBarJsonDaoConfig, this);
        // Registration lets the base session's generic insert, load and delete calls find this DAO
        // from an entity's class.
        registerDao(ToolBarJson.class, toolBarJsonDao);

        videoToolBarJsonDaoConfig = daoConfigMap.get(VideoToolBarJsonDao.class).clone();
        videoToolBarJsonDaoConfig.initIdentityScope(type);
        videoToolBarJsonDao = new VideoToolBarJsonDao(videoToolBarJsonDaoConfig, this);
        registerDao(VideoToolBarJson.class, videoToolBarJsonDao);

        newsJsonDaoConfig = daoConfigMap.get(NewsJsonDao.class).clone();
        newsJsonDaoConfig.initIdentityScope(type);
        newsJsonDao = new NewsJsonDao(newsJsonDaoConfig, this);
        registerDao(NewsJson.class, newsJsonDao);

        topNewsJsonDaoConfig = daoConfigMap.get(TopNewsJsonDao.class).clone();
        topNewsJsonDaoConfig.initIdentityScope(type);
        topNewsJsonDao = new TopNewsJsonDao(topNewsJsonDaoConfig, this);
        registerDao(TopNewsJson.class, topNewsJsonDao);

        myColDaoConfig = daoConfigMap.get(MyColDao.class).clone();
        myColDaoConfig.initIdentityScope(type);
        myColDao = new MyColDao(myColDaoConfig, this);
        registerDao(MyCol.class, myColDao);

        uDDaoConfig = daoConfigMap.get(UDDao.class).clone();
        uDDaoConfig.initIdentityScope(type);
        uDDao = new UDDao(uDDaoConfig, this);
        registerDao(UD.class, uDDao);

        readNewsDaoConfig = daoConfigMap.get(ReadNewsDao.class).clone();
        readNewsDaoConfig.initIdentityScope(type);
        readNewsDao = new ReadNewsDao(readNewsDaoConfig, this);
        registerDao(ReadNews.class, readNewsDao);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    /**
     * Only drops cached objects and leaves the database rows untouched. Entities held from before
     * are then no longer the instances a later load returns.
     */
    public void clear() {
        toolBarJsonDaoConfig.getIdentityScope().clear();
        videoToolBarJsonDaoConfig.getIdentityScope().clear();
        newsJsonDaoConfig.getIdentityScope().clear();
        topNewsJsonDaoConfig.getIdentityScope().clear();
        myColDaoConfig.getIdentityScope().clear();
        uDDaoConfig.getIdentityScope().clear();
        readNewsDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO built in the constructor, so every getter hands out the same instance for
     * the life of the session.
     */
    public ToolBarJsonDao getToolBarJsonDao() {
        return toolBarJsonDao;
    }

    public VideoToolBarJsonDao getVideoToolBarJsonDao() {
        return videoToolBarJsonDao;
    }

    public NewsJsonDao getNewsJsonDao() {
        return newsJsonDao;
    }

    public TopNewsJsonDao getTopNewsJsonDao() {
        return topNewsJsonDao;
    }

    public MyColDao getMyColDao() {
        return myColDao;
    }

    public UDDao getUDDao() {
        return uDDao;
    }

    public ReadNewsDao getReadNewsDao() {
        return readNewsDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
