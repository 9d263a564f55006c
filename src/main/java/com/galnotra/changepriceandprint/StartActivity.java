package com.galnotra.changepriceandprint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.changepriceandprint.databinding.ActivityStartBinding;
import com.galnotra.changepriceandprint.databinding.ItemCardBinding;
import com.galnotra.module_server_excel_parse.ui.ExcelParseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: a grid of cards, each opening one screen of the app, and the VPN status strip.
 */
public class StartActivity extends AppCompatActivity {

    /** One card of the home screen: its title, its icon and the screen it opens. */
    static final class Card {
        final int title;
        final int icon;
        final Intent intent;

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
        binding.recyclerView.setAdapter(new CardAdapter(cards()));
    }

    List<Card> cards() {
        List<Card> cards = new ArrayList<>();
        cards.add(new Card(com.galnotra.module_server_excel_parse.R.string.receiving_title, R.drawable.ic_screen,
                open(ExcelParseActivity.class)));
        return cards;
    }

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
            return new Holder(ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Card card = cards.get(position);
            holder.item.tvTitle.setText(card.title);
            holder.item.ivIcon.setImageResource(card.icon);
            holder.item.getRoot().setOnClickListener(v -> startActivity(card.intent));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
