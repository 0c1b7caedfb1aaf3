/*
 * Keeps one process-wide list of recent one-to-one IM conversations as a StateFlow and rebuilds it
 * from the IM SDK on demand. Loads go through prefetch, which chains each request after the
 * previous one on a supervised coroutine scope. Each load reads contacts and pinned sessions,
 * merges known intimacy values and online flags, and hands the result to notifyListChange.
 * notifyListChange is the single place that filters by the shield list, asks for missing intimacy
 * values, sorts by the current mode and publishes. SDK observers registered by init trigger
 * refreshing loads, and awaitSdkInit lets callers wait for the login sync to finish before
 * loading.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.thread.ElnoroDispatchers
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.entity.entity.ChatChargeEntity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.elnoro.uichat.guard.ElnoroGuard
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.recent.RecentCustomization
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

object ElnoroNim {

    private val dispatcher: ExecutorCoroutineDispatcher = ElnoroDispatchers.dispatcher

    /**
     * SupervisorJob keeps one failed launch, such as a load, a delete or an income refresh, from
     * cancelling the scope and every later job.
     */
    internal val scope by lazy { CoroutineScope(SupervisorJob() + dispatcher) }

    private val serviceObserve: MsgServiceObserve by lazy { NIMClient.getService(MsgServiceObserve::class.java) }
    val msgService: MsgService by lazy { NIMClient.getService(MsgService::class.java) }
    internal val recentCustomization by lazy { RecentCustomization() }
    /**
     * Intimacy values by uid; prefetchSuspend merges this with the caller's map, and contacts
     * still marked -1 are requested again in notifyListChange.
     */
    val intimacyMapFlow by lazy { MutableStateFlow<Map<String, Int>>(emptyMap()) }

    /**
     * Backing flow for the list; in the code shown only notifyListChange writes it, and recentList
     * and recentContacts are this same instance under two names.
     */
    private val recentListState = MutableStateFlow<List<ElnoroRecentContact>>(emptyList())
    val recentList = recentListState
    val recentContacts = recentListState

    // 1 and 2 select the two comparators used when sorting in notifyListChange
    internal val sortMode = MutableStateFlow(MMKVUtils.getMmkv().getInt("IM_LIST_ORDER", 1))

    val currentList get() = recentList.value

    /**
     * Set by the first completed load and not reset here, so later non-refresh loads return at
     * once.
     */
    private var isLoaded = false

    /**
     * Null or empty disables filtering in notifyListChange.
     */
    var shieldList: List<String>? = null

    private var prefetchJob: Job? = null

    fun prefetch(refresh: Boolean = false, intimacyMap: Map<String, Int> = emptyMap(), notifyChange: Boolean = true) {
        // Only one prefetch runs at a time; a call made while one is active runs after it
        // finishes.
        val previousJob = prefetchJob
        prefetchJob = scope.launch {
            // Waiting on the captured job, not the field, builds a chain: with three quick calls,
            // the third waits for the second, which waits for the first.
            previousJob?.join()
            prefetchSuspend(
                refresh = refresh, notifyChange = notifyChange, guard = intimacyMap
            )
        }
    }

    /**
     * Only flips the flow between 1 and 2; the shown list is re-sorted by the next
     * notifyListChange with sort true, and the value is not written back to storage here.
     */
    fun toggleSortMode() {
        val newSortMode = if (sortMode.value == 1) {
            2
        } else {
            1
        }
        sortMode.value = newSortMode
    }

    /**
     * Removes unpinned user contacts, either all of them or only those older than the keep window,
     * and returns how many. With keepDays of 7 the cutoff is now minus 604,800,000 ms. The list is
     * published first and the deletions run afterwards on the scope, so the returned count does
     * not wait for them.
     */
    fun cleanMsgFlow(expiredOnly: Boolean): Int {
        if (currentList.isEmpty()) return 0
        val expiredTime = System.currentTimeMillis() - ElnoroDeleteNim.keepDays * 24 * 60 * 60 * 1000L
        val deleteList = currentList.mapNotNull {
            if (it is ElnoroRecentContact.UserContact && !it.isTop && (!expiredOnly || it.time < expiredTime)) {
                it
            } else {
                null
            }
        }
        log("ElnoroNim", "cleanMsgFlow:${deleteList.size}")
        if (deleteList.isEmpty()) return 0
        notifyListChange(currentList - deleteList.toSet(), true)
        scope.launch {
            deleteMsgFlow(deleteList)
        }
        return deleteList.size
    }

    /**
     * Splits the current list around the contact whose uid matches, and forEachIndexed keeps the
     * last match. For five items with a match at index 2, prevList is items 0 to 1 and nextList is
     * items 2 to 4, so the matched contact heads nextList. Returns null when no contact matches.
     */
    suspend fun filterNextMessage(lastSessionId: String): String? {
        val prevList: List<ElnoroRecentContact>
        val nextList: List<ElnoroRecentContact>
        run {
            // One snapshot is read so both sublists come from the same list even if a load
            // publishes a new one meanwhile.
            val snapshot = currentList
            var index = -1
            snapshot.forEachIndexed { i, item ->
                if ((item as? ElnoroRecentContact.UserContact)?.uid == lastSessionId) {
                    index = i
                }
            }
            if (index == -1) return null
            prevList = snapshot.subList(0, index)
            nextList = snapshot.subList(index, snapshot.size)
        }
        return withContext(Dispatchers.Default) {
            filterNextMessageUid(nextList, prevList)
        }
    }

    /**
     * Each SDK event below triggers a refreshing load; because prefetch chains jobs, a burst of
     * events runs as that many sequential loads.
     */
    private val recentObserver = Observer<List<RecentContact>> { prefetch(refresh = true) }

    private val deleteObserver = Observer<RecentContact> { prefetch(refresh = true) }

    private val msgStatusObserver = Observer<IMMessage> { prefetch(refresh = true) }

    private val userInfoObserver = UserInfoObserver { scope.launch { RefreshRecentUserInfo(it)() } }

    private val guardUids = ElnoroGuard.guardUids

    private var isRegistered = false

    /**
     * Returns the launched Job, which completes once observers are registered and the background
     * jobs are started.
     */
    fun init() = scope.launch {
        initSuspend()
    }

    private fun notifyListChange(list: List<ElnoroRecentContact>, sort: Boolean) {
        log("ElnoroNim", "notifyListChange:${list.size},first:${list.firstOrNull()?.sessionKey},last:${list.lastOrNull()?.sessionKey}")
        log("ElnoroNim", "isShieldMessage:${!shieldList.isNullOrEmpty()}")
        // Read once into a local so the filter uses one consistent value.
        val shieldList = this.shieldList
        // With a shield list set, only user contacts whose id is in that list are kept
        val shownList = if (shieldList.isNullOrEmpty()) {
            list
        } else {
            list.filter {
                // A contact passes when the list holds a non-empty entry equal to its contactId.
                it is ElnoroRecentContact.UserContact && shieldList.firstOrNull { uid ->
                    uid == it.contactId
                }.orEmpty().isNotEmpty()
            }
        }
        // Asks for intimacy only for shown user contacts still at -1, collected as a set so each
        // uid is requested once.
        UiChatApp.intimacyImpl.requestIntimacy(shownList.asSequence().filterIsInstance<ElnoroRecentContact.UserContact>()
            .filter { it.intimacy == -1 }
            .map { it.uid }
            .toSet())
        val newList = if (sort) shownList.sortedWith(
            when (sortMode.value) {
                1 -> ElnoroNimSort.byTime
                2 -> ElnoroNimSort.byIntimacy
                else -> ElnoroNimSort.byTime
            }
        )
        else shownList
        recentListState.value = newList
    }

    /**
     * The same observer instances are passed with register true or false, so one call undoes the
     * other.
     */
    private fun registerObservers(register: Boolean) {
        log("ElnoroNim", "registerObservers:$register")
        serviceObserve.observeRecentContact(recentObserver, register)
        serviceObserve.observeMsgStatus(msgStatusObserver, register)
        serviceObserve.observeRecentContactDeleted(deleteObserver, register)
        NimUIKit.getUserInfoObservable()?.registerObserver(userInfoObserver, register)
    }

    fun delete(contact: ElnoroRecentContact.UserContact) {
        scope.launch {
            ElnoroDeleteNim.deleteContact(contact)
            // Removal uses equals on the contact and applies to the list as it stands after the
            // delete finishes.
            notifyListChange(currentList - contact, true)
        }
    }

    private var syncCompleted = false

    /**
     * Resumes at once when a sync has already completed in this process; otherwise it waits for
     * SYNC_COMPLETED from the login sync observer.
     */
    suspend fun awaitSdkInit() = coroutineScope {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (syncCompleted) {
                log("ElnoroNim", "syncCompleted true")
                continuation.resume(Unit)
            } else {
                log("ElnoroNim", "register AuthServiceObserver")
                NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncDataStatus(object : Observer<LoginSyncStatus> {
                    override fun onEvent(status: LoginSyncStatus) {
                        log("ElnoroNim", "register AuthServiceObserver---------$status")
                        if (status == LoginSyncStatus.SYNC_COMPLETED) {
                            log("ElnoroNim", "register AuthServiceObserver---------syncCompleted")
                            syncCompleted = true
                            // The observer removes itself on completion, so its completion logic
                            // runs once per registration.
                            NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncDataStatus(this, false)
                            // The continuation is inactive if the caller was cancelled; the list
                            // is then loaded only if it is still empty.
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            } else {
                                checkAndPrefetch()
                            }
                        }
                    }
                }, true)
            }
        }
    }

    /**
     * Loads without notifying only when nothing is published yet; since refresh stays false,
     * prefetchSuspend also returns early once a load has completed.
     */
    private fun checkAndPrefetch() {
        log("ElnoroNim", "checkAndPrefetch")
        scope.launch {
            if (recentList.value.isEmpty()) {
                log("ElnoroNim", "checkAndPrefetch,do prefetch")
                prefetch(notifyChange = false)
            }
        }
    }

    fun refresh(notifyChange: Boolean) = prefetch(refresh = true, notifyChange = notifyChange)

    fun getRecentList() = currentList

    fun getRecentContactService() = msgService

    fun updateContacts(list: List<ElnoroRecentContact>, sort: Boolean) = notifyListChange(list, sort)

    fun processRecentContact(list: List<ElnoroRecentContact>, sort: Boolean) = notifyListChange(list, sort)

    fun setIncome(chargeEntities: List<ChatChargeEntity>) {
        scope.launch { RefreshRecentIncome(chargeEntities)() }
    }

    fun toggleTop(contact: ElnoroRecentContact.UserContact) {
        scope.launch { ToggleStickTop(contact)() }
    }

    /**
     * Reads the signed-in account's one-to-one conversations from the IM service and publishes them
     * as the list; with refresh false a loaded list is kept. [guard] holds intimacy values already
     * known by uid.
     */
    private suspend fun prefetchSuspend(refresh: Boolean, notifyChange: Boolean, guard: Map<String, Int>) {
        if (isLoaded && !refresh) return
        val recents = msgService.queryRecentContactsBlock().orEmpty()
            .filter { it.sessionType == SessionTypeEnum.P2P }
        val topIds = msgService.queryStickTopSessionBlock().map { it.sessionId }.toSet()
        val helper = ElnoroNimHelper(guardUids.value.toSet())
        // Entries in guard win on duplicate keys: flow {a=3} plus guard {a=5} gives a=5.
        val intimacy = intimacyMapFlow.value + guard
        val list = recents.map {
            // The online flag is carried over from the contact with the same id in the previous
            // list, defaulting to false for new contacts.
            val online = currentList.firstOrNull { c -> (c as? ElnoroRecentContact.UserContact)?.contactId == it.contactId }
            createUserContact(it, helper, intimacy[it.contactId], topIds.contains(it.contactId), isExamined)
                .setOnline((online as? ElnoroRecentContact.UserContact)?.isOnLine ?: false)
        }
        // Marked loaded before publishing; freshly loaded lists are always sorted.
        isLoaded = true
        notifyListChange(list, true)
        if (notifyChange) {
            ChatInjectHelper.userInterface?.onCount()
        }
    }

    /** Registers the IM observers once, then starts the list's background jobs. */
    private suspend fun initSuspend() {
        // The flag keeps repeated init calls from registering the observers twice.
        if (!isRegistered) {
            isRegistered = true
            registerObservers(true)
        }
        elnoroNimScope.initElnoroNim()
    }
}
