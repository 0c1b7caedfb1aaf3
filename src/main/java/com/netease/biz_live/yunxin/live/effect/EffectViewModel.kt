/*
 * Builds the effect panel state and turns the user's selection into the Effect the renderer should
 * use. init starts three coroutines. The first loads the catalogue into pageStatus. The second
 * applies EffectResManager.loadFlow results to item status. The third watches the selected item
 * and either publishes it or queues its download. onEffectSelected and clearSelect replace the
 * whole Content in pageStatus. The category, tab and selection flows are all derived from it.
 */
package com.netease.biz_live.yunxin.live.effect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.mivaBex.entity.Effect
import com.engine.logfile.LogManagerLite
import com.bralefen.utils.LivingLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Checks each resource on disk, which means hashing files, so categoryFlow calls this on the IO
 * dispatcher. An item's id is its MD5, and bundlePath is set only for files that already verify.
 */
internal fun List<EffectCategory>.mapRenderCategory() = map {
    EffectRenderCategory(it.name, it.effects.map { res ->
        val resExists = EffectResManager.checkRes(res)
        EffectRenderItem(
            res.md5,
            res.name,
            res.icon,
            if (resExists) EffectStatus.PREPARED else EffectStatus.NOT_PREPARED,
            false
        ).apply {
            bundlePath = if (resExists) {
                EffectResManager.resLocalBundle(res).absolutePath
            } else {
                null
            }
        }
    })
}

class EffectViewModel(app: Application) : AndroidViewModel(app) {
    private var effectInfo: EffectInfo? = null
    private var effectSelected: EffectRenderItem? = null

    val pageStatus = MutableStateFlow<EffectPageStatus>(EffectPageStatus.Loading)

    val effectCategoryFlow = pageStatus
        .filterIsInstance<EffectPageStatus.Content>()
        .map { it.category.map { c -> c.name } }
        .distinctUntilChanged()

    /**
     * The first selected item across all categories. A Content with nothing selected emits
     * nothing.
     */
    private val effectSelectedFlow = pageStatus
        .filterIsInstance<EffectPageStatus.Content>()
        .mapNotNull { content ->
            content.category.map {
                it.items
            }.flatten().firstOrNull { it.selected }
        }

    /**
     * Returns a changed copy and leaves the receiver list untouched, so the old Content is never
     * mutated.
     */
    private fun <T> List<T>.changeAll(action: (T) -> T): List<T> {
        val list = toMutableList()
        repeat(list.size) {
            list[it] = action(list[it])
        }
        return list
    }

    /**
     * Swaps oldItem, found by equality, for newItem. Every other item's selected flag is
     * recomputed with canSelectedWith(newItem).
     */
    private fun changeItem(
        category: EffectRenderCategory,
        oldItem: EffectRenderItem,
        newItem: EffectRenderItem
    ) = EffectRenderCategory(
        category.name,
        category.items.changeAll { if (oldItem == it) newItem else it.copy(selected = it.canSelectedWith(newItem)) }
    )

    /**
     * Runs changeItem over every category, so a selection in one tab also updates items in the
     * other tabs.
     */
    private fun dispatchItemChange(item: EffectRenderItem, newItem: EffectRenderItem) {
        pageStatus.value = EffectPageStatus.Content(
            getCategoryList().changeAll {
                changeItem(it, item, newItem)
            })
    }

    /**
     * Returns the first match in category order. It returns null while pageStatus is not Content.
     */
    internal fun findRenderItem(id: String): EffectRenderItem? {
        getCategoryList().forEach { category ->
            category.items.find { it.id == id }?.let { return it }
        }
        return null
    }

    /**
     * Looks up the catalogue entry by MD5. It returns null until categoryFlow has stored
     * effectInfo.
     */
    private fun findRes(item: EffectRenderItem): EffectRes? {
        effectInfo?.category?.forEach {
            it.effects.find { res -> res.md5 == item.id }?.let { return it }
        }
        return null
    }

    /**
     * Each access builds a new cold flow. Collecting it also stores the catalogue in effectInfo
     * for findRes. It emits null when the fetch fails.
     */
    private val categoryFlow: Flow<List<EffectRenderCategory>?>
        get() = flow {
            effectInfo = EffectResManager.getEffectInfo()
            emit(effectInfo?.category?.mapRenderCategory())
        }.flowOn(Dispatchers.IO)

    private fun getCategoryList(): List<EffectRenderCategory> {
        return (pageStatus.value as? EffectPageStatus.Content)?.category ?: emptyList()
    }

    private fun prepareItem(item: EffectRenderItem) {
        val res = findRes(item)
        if (res != null) {
            EffectResManager.prepareRes(res)
        } else LogManagerLite.getInstance().f(TAG, "could not find item:$item")
    }

    /**
     * 准备好的res回调。需要加载到美颜引擎的资源在这里留好路径，等待切换引用。
     */
    private fun tryApply(effectRes: EffectRes) {
        // Publishes the effect only if the loaded resource is still the selected one. Example:
        // select A, then select B before A finishes. A's load result then leaves effectUsed
        // unchanged.
        val selected = effectSelected
        if (selected != null && effectRes.md5 == selected.id) {
            //准备好这个作为渲染资源
            val effect = Effect(
                selected.name,
                1,
                EffectResManager.resLocalBundle(effectRes).absolutePath
            )
            effectUsed.value = effect
        }
    }

    fun clearSelect() {
        // Does nothing when there is no selection. Otherwise it resets effectUsed before
        // refreshing the list.
        val item = effectSelected ?: return
        effectSelected = null
        val newItem = item.copy(selected = false)
        effectUsed.value = noneEffect
        dispatchItemChange(item, newItem)
    }

    /**
     * Declared before effectUsed because property initializers run in order, and effectUsed starts
     * from this value.
     */
    private val noneEffect = Effect(null, 0, null)

    /**
     * 当前使用的渲染资源切换通知。
     */
    val effectUsed = MutableStateFlow(noneEffect)

    /**
     * 返回指定TabName下的资源列表
     */
    fun effectTabFlow(name: String) = pageStatus
        .filterIsInstance<EffectPageStatus.Content>()
        .mapNotNull { content -> content.category.firstOrNull { it.name == name }?.items }
        .distinctUntilChanged()

    fun init(scope: CoroutineScope) {
        scope.launch {
            //尚无分类数据时才加载
            if (getCategoryList().isEmpty()) {
                categoryFlow.collect {
                    pageStatus.value = if (it == null) {
                        EffectPageStatus.Failed
                    } else EffectPageStatus.Content(it)
                }
            }
        }
        scope.launch {
            // Every result updates its item, successful or not. On success, tryApply runs first so
            // the renderer switches as soon as possible.
            EffectResManager.loadFlow.collect { resLoaded ->
                LivingLog.d("EffectViewModel", "resLoad:$resLoaded")
                if (resLoaded.succeeded) {
                    tryApply(resLoaded.res)
                }
                //更新对应item的状态
                val item = findRenderItem(resLoaded.res.md5)
                if (item != null) {
                    val newItem = item.copy(
                        status = if (resLoaded.succeeded) EffectStatus.PREPARED else EffectStatus.FAILED
                    )
                    if (resLoaded.succeeded)
                        // The path is set only on success, so a FAILED item gets no bundle path
                        // here.
                        newItem.bundlePath =
                            EffectResManager.resLocalBundle(resLoaded.res).absolutePath
                    dispatchItemChange(item, newItem)
                }
            }
        }
        scope.launch {
            // effectSelected is set before collect runs, so tryApply can match a resource that
            // finishes loading later. Emissions with nothing selected are dropped, so
            // effectSelected keeps the last selected item until clearSelect.
            effectSelectedFlow.onEach { effectSelected = it }.collect {
                // Ready items are published immediately. Other items are queued, and tryApply
                // publishes them when loadFlow reports success.
                if (it.isReady()) {
                    effectUsed.value = Effect(
                        it.name,
                        1,
                        it.bundlePath
                    )
                } else {
                    prepareItem(it)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Returns both state flows to their defaults.
        pageStatus.value = EffectPageStatus.Loading
        effectUsed.value = noneEffect
    }

    /**
     * Only changes the list. The selection flow collected in init sees the new selected item and
     * starts the preparation.
     */
    fun onEffectSelected(item: EffectRenderItem) {
        //通知刷新
        val newItem = item.copy(
            status = if (item.isReady()) EffectStatus.PREPARED else EffectStatus.PREPARING,
            selected = true
        )
        dispatchItemChange(item, newItem)
    }

    companion object {
        private const val TAG = "EffectViewModel"
        private var cachedCategory: List<EffectRenderCategory>? = null
    }
}
