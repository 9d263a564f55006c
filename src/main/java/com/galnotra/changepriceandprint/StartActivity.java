/*
 * Builds the home screen: cards() makes the fixed list of cards, and a two-column grid shows them;
 * tapping a card starts the Intent it was built with. Two cards open MainActivity and differ only
 * in the isCloudMode extra. onResume shows the VPN status strip only when the stored network type
 * in "savedata" is "0". It first fills the strip from the node stored in the database. Then, while
 * registered on EventBus between onResume and onPause, it updates the strip from node-status and
 * network-change events.
 */
package com.galnotra.changepriceandprint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.databinding.ActivityStartBinding;
import com.galnotra.changepriceandprint.databinding.ItemCardBinding;
import com.galnotra.changepriceandprint.zerotierfix.ZerotierFixApplication;
import com.galnotra.changepriceandprint.zerotierfix.events.IsServiceRunningRequestEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusEvent;
import com.galnotra.changepriceandprint.zerotierfix.events.NodeStatusRequestEvent;
import com.galnotra.changepriceandprint.zerotierfix.model.AppNode;
import com.galnotra.module_hw_scan.ScanFloatingWindowHelper;
import com.zerotier.sdk.NodeStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.galnotra.module_return_order.ui.ReturnOrderActivity;
import com.galnotra.module_server_excel_parse.ui.ExcelParseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: a grid of cards, each opening one screen of the app, and the VPN status strip.
 */
public class StartActivity extends AppCompatActivity {

    /** One card of the home screen: its title, its icon and the screen it opens. */
    public static final class Card {
        /**
         * title and icon are resource ids.
         */
        public final int title;
        public final int icon;
        /**
         * Built once in cards() and started again on every tap.
         */
        public final Intent intent;

        Card(int title, int icon, Intent intent) {
            this.title = title;
            this.icon = icon;
            this.intent = intent;
        }
    }

    private ActivityStartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The cards are fixed when the activity is created and are not rebuilt on resume.
        binding.recyclerView.setAdapter(new CardAdapter(cards()));
        // The floating camera-scan button, as the settings' mobile-scan switch left it.
        if (getSharedPreferences("savedata", MODE_PRIVATE).getBoolean("scanMobile", false)) {
            // Repeats the mobile-scan switch's effect, because that switch is stored in the same
            // preferences file.
            ScanFloatingWindowHelper.getInstance(this).enableFloatingWindow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.getDefault();
        // Guarded, because EventBus throws when the same subscriber registers twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The VPN status strip shows only with the private (ZeroTier) network chosen in the settings.
        boolean privateNetwork = "0".equals(getSharedPreferences("savedata", MODE_PRIVATE).getString("nettype", "2"));
        // An unset type defaults to "2" (local), the same default as in the settings, so the strip
        // starts hidden.
        binding.vpnStatusContainer.setVisibility(privateNetwork ? View.VISIBLE : View.GONE);
        if (privateNetwork) {
            // The stored id fills the strip before any live status arrives.
            showStoredNodeId();
            // Both requests are posted after registering, so answers sent back as events can reach
            // this screen.
            eventBus.post(new NodeStatusRequestEvent());
            eventBus.post(new IsServiceRunningRequestEvent());
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the register in onResume, so no event reaches a paused screen.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNodeStatus(NodeStatusEvent event) {
        NodeStatus status = event.getStatus();
        showOnline(status.isOnline());
        // Replaces the stored id text with the live address in hex, without leading zeros.
        binding.tvNetid.setText(Long.toHexString(status.getAddress()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStatusChange(NetworkStatusChangeEvent event) {
        showOnline(event.isStatus());
        // Re-reads the stored node on each network change, since it may have changed meanwhile.
        showStoredNodeId();
    }

    private void showOnline(boolean online) {
        binding.ivStatus.setImageResource(online ? R.drawable.status_success : R.drawable.status_error);
        binding.ivStatus.setContentDescription(getString(online ? R.string.main_vpn_status_online : R.string.main_vpn_status_offline));
    }

    private void showStoredNodeId() {
        // Runs a new query each time, on the calling thread, and takes the first stored node.
        List<AppNode> nodes = ((ZerotierFixApplication) getApplication()).getDaoSession().getAppNodeDao()
                .queryBuilder().build().forCurrentThread().list();
        // With no stored node, the text keeps whatever it showed before.
        if (!nodes.isEmpty()) {
            binding.tvNetid.setText(nodes.get(0).getNodeIdStr());
        }
    }

    public List<Card> cards() {
        // The order of this list is the order of the cards on screen, two to a row.
        List<Card> cards = new ArrayList<>();
        // The same screen opens in two modes; only the isCloudMode extra tells them apart.
        cards.add(new Card(R.string.main_query_price_print, R.drawable.ic_price_query,
                open(MainActivity.class).putExtra("isCloudMode", false)));
        cards.add(new Card(R.string.main_cloud_product, R.drawable.ic_cloud_query_and_print,
                open(MainActivity.class).putExtra("isCloudMode", true)));
        cards.add(new Card(R.string.main_price_raiser, R.drawable.ic_print, open(PrintActivity.class)));
        cards.add(new Card(R.string.main_scan_purchase, R.drawable.ic_scan_purchase, open(SweepActivity.class)));
        cards.add(new Card(R.string.main_quick_inventory, R.drawable.ic_quick_inventory, open(InventoryListActivity.class)));
        cards.add(new Card(R.string.main_cloud_query, R.drawable.ic_cloud_query, open(ManufacturerQueryActivity.class)));
        cards.add(new Card(R.string.main_cloud_inventory, R.drawable.ic_cloud_inventory,
                open(com.galnotra.changepriceandprint.inventory.ManufacturerInventoryCheckActivity.class)));
        cards.add(new Card(R.string.main_return_order, R.drawable.ic_return_order, open(ReturnOrderActivity.class)));
        cards.add(new Card(com.galnotra.module_server_excel_parse.R.string.receiving_title, R.drawable.ic_screen,
                open(ExcelParseActivity.class)));
        cards.add(new Card(R.string.main_s60_print_test, R.drawable.ic_print_test, open(PrintTestActivity.class)));
        cards.add(new Card(R.string.qrcode_title, R.drawable.ic_qr_code_config, open(QrCodeCreateActivity.class)));
        cards.add(new Card(R.string.main_settings, R.drawable.ic_settings, open(SettingActivity.class)));
        return cards;
    }

    /**
     * Each Intent uses this activity as its context.
     */
    private Intent open(Class<?> screen) {
        return new Intent(this, screen);
    }

    private final class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
        private final List<Card> cards;

        CardAdapter(List<Card> cards) {
            this.cards = cards;
        }

        final class Holder extends RecyclerView.ViewHolder {
            final ItemCardBinding item;

            Holder(ItemCardBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Not attached here, because RecyclerView attaches the row itself.
            return new Holder(ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Card card = cards.get(position);
            holder.item.tvTitle.setText(card.title);
            holder.item.ivIcon.setImageResource(card.icon);
            // Set again on every bind, because holders are recycled across positions and each must
            // start the card it shows now.
            holder.item.getRoot().setOnClickListener(v -> startActivity(card.intent));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
